/*
 * Stand-in for android-smart-image-view's SmartImageView, which no registry here serves.
 * Url images are handed on to Universal Image Loader; other images load on a background thread.
 */
package com.loopj.android.image;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.InputStream;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, null);
    }

    public void setImageUrl(String url, Integer fallbackResource) {
        setImageUrl(url, null, fallbackResource);
    }

    public void setImageUrl(String url, Integer loadingResource, Integer fallbackResource) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        if (loadingResource != null) {
            options.showImageOnLoading(loadingResource);
        }
        if (fallbackResource != null) {
            options.showImageOnFail(fallbackResource);
        }
        // Url images go through Universal Image Loader's cache and options, not the library's own
        // web image cache.
        imageLoader.displayImage(url, this, options.build());
    }

    public void setImageContact(long contactId) {
        setImageContact(contactId, null, null);
    }

    public void setImageContact(long contactId, Integer fallbackResource) {
        setImageContact(contactId, null, fallbackResource);
    }

    public void setImageContact(final long contactId, Integer loadingResource, Integer fallbackResource) {
        setImage(new SmartImage() {
            @Override
            public Bitmap getBitmap(Context context) {
                InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
                return photo == null ? null : BitmapFactory.decodeStream(photo);
            }
        }, loadingResource, fallbackResource);
    }

    public void setImage(SmartImage image) {
        setImage(image, null, null);
    }

    public void setImage(SmartImage image, Integer loadingResource) {
        setImage(image, loadingResource, null);
    }

    public void setImage(final SmartImage image, Integer loadingResource, final Integer fallbackResource) {
        if (loadingResource != null) {
            setImageResource(loadingResource);
        }
        // Each call starts its own thread and none is cancelled, so an earlier, slower load can
        // replace a later image. The library uses a pool and cancels the view's previous task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = image.getBitmap(getContext());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        } else if (fallbackResource != null) {
                            setImageResource(fallbackResource);
                        }
                    }
                });
            }
        }).start();
    }
}
