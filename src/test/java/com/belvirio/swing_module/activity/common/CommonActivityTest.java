package com.belvirio.swing_module.activity.common;

import static org.junit.Assert.assertEquals;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.system.resource.SwingSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest extends AppTestSupport {

    @Test
    public void theDeviceTokenIsSentOnceAfterInstall() throws Exception {
        SwingSingleton.getInstance().setDeviceToken("token-1");
        startMain(false);
        Await.until(() -> server.getRequests("/notification/update-device-token").size() == 1);
        assertEquals("token-1", server.getRequests("/notification/update-device-token").get(0).get("device_token"));

        startMain(false).onCheckNewPush();
        Thread.sleep(500);
        assertEquals(1, server.getRequests("/notification/update-device-token").size());
    }
}
