/*
 * Extends SmartImageView so that it remembers the last URL given to any setImageUrl overload and
 * returns it from getImageUrl, while the parent class does all the image loading. The contact and
 * SmartImage overloads only forward to the parent and do not update the stored URL themselves.
 */
package com.belvirio.android.control.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.loopj.android.image.SmartImage;
import com.loopj.android.image.SmartImageView;

public class BelvirioSmartImageView extends SmartImageView {

    /**
     * Null until a setImageUrl overload runs; it is replaced by each later call, including a null
     * URL.
     */
    private String imageUrl;

    public BelvirioSmartImageView(Context context) {
        super(context);
    }

    public BelvirioSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelvirioSmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String url) {
        // The field is set before delegating, so it keeps the new URL even if the parent call
        // throws.
        this.imageUrl = url;
        super.setImageUrl(url);
    }

    @Override
    public void setImageUrl(String url, Integer fallbackResource) {
        this.imageUrl = url;
        super.setImageUrl(url, fallbackResource);
    }

    @Override
    public void setImageUrl(String url, Integer loadingResource, Integer fallbackResource) {
        this.imageUrl = url;
        super.setImageUrl(url,  loadingResource, fallbackResource);
    }

    @Override
    public void setImageContact(long contactId) {
        super.setImageContact(contactId);
    }

    @Override
    public void setImageContact(long contactId, Integer fallbackResource) {
        super.setImageContact(contactId, fallbackResource);
    }

    @Override
    public void setImageContact(long contactId, Integer loadingResource, Integer fallbackResource) {
        super.setImageContact(contactId, loadingResource, fallbackResource);
    }

    @Override
    public void setImage(SmartImage image) {
        super.setImage(image);
    }

    @Override
    public void setImage(SmartImage image, Integer loadingResource) {
        super.setImage(image, loadingResource);
    }

    @Override
    public void setImage(SmartImage image, Integer loadingResource, Integer fallbackResource) {
        super.setImage(image, loadingResource, fallbackResource);
    }
}
