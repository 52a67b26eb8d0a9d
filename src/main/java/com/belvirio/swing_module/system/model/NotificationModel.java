/*
 * Holds the data of one notification as a mutable bean. It has twelve text fields and one read
 * flag, and each has a plain getter and setter pair. No accessor validates, converts or copies its
 * value, so callers fill an instance field by field and read back exactly what they stored.
 */
package com.belvirio.swing_module.system.model;

public class NotificationModel {
    /**
     * The class declares no constructor, so a new instance starts with every text field null and
     * the flag false until the setters run.
     */
    private String notifyId;
    private String notifyType;
    private String notifyToId;
    private String notifyFromUserName;
    private String notifyFromUserImageURL;
    private String notifyLinkUrl;
    private String notifyObjectType;
    private String notifyPictureUrl;
    private String notifyObjectId;
    /**
     * The accessors are isRead() and setRead(boolean), so tools that follow bean naming see this
     * as a property called read, not isRead.
     */
    private boolean isRead;
    private String content;
    /**
     * The value is kept as raw text. Nothing here parses it or checks its format, so any sorting
     * or comparing by time has to happen in the caller.
     */
    private String registrationDateTime;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotifyType(){
        return this.notifyType;
    }

    public void setNotifyType(String notifyType){
        this.notifyType = notifyType;
    }

    public String getNotifyFromUserName() {
        return notifyFromUserName;
    }

    public void setNotifyFromUserName(String notifyFromUserName) {
        this.notifyFromUserName = notifyFromUserName;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The parameter is named read, so it does not shadow the field and the assignment needs no
     * this qualifier.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegistrationDateTime() {
        return registrationDateTime;
    }

    public void setRegistrationDateTime(String registrationDateTime) {
        this.registrationDateTime = registrationDateTime;
    }

    public String getNotifyToId() {
        return notifyToId;
    }

    public void setNotifyToId(String notifyToId) {
        this.notifyToId = notifyToId;
    }

    public String getNotifyObjectType() {
        return notifyObjectType;
    }

    public void setNotifyObjectType(String notifyObjectType) {
        this.notifyObjectType = notifyObjectType;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyFromUserImageURL() {
        return notifyFromUserImageURL;
    }

    public void setNotifyFromUserImageURL(String notifyFromUserImageURL) {
        this.notifyFromUserImageURL = notifyFromUserImageURL;
    }

    public String getNotifyObjectId() {
        return notifyObjectId;
    }

    public void setNotifyObjectId(String notifyObjectId) {
        this.notifyObjectId = notifyObjectId;
    }

    public String getNotifyPictureUrl() {
        return notifyPictureUrl;
    }

    public void setNotifyPictureUrl(String notifyPictureUrl) {
        this.notifyPictureUrl = notifyPictureUrl;
    }

    public String getNotifyLinkUrl() {
        return notifyLinkUrl;
    }

    public void setNotifyLinkUrl(String notifyLinkUrl) {
        this.notifyLinkUrl = notifyLinkUrl;
    }


}
