package com.belvirio.swing_module.system.control.webview.javascript.protocol;

public interface SwingJavascriptInterface {
    // 외부 링크를 연다.
    // @param url : 외부 링크 URL
    public void doExternalOpen(String url);

    // 로그인을 수행한다.
    // @param callback : 로그인 후 callback  함수
    // @param cancelCallback : 로그인 취소 시 callback 함수
    public void doLogin(String callback, String cancelCallback);

    // 로그아웃을 수행한다.
    // @param callback : 로그아웃 후 callback 함수
    public void doLogout(String callback);

    // 공유를 수행한다.
    // @param title : 공유 시 표시할 문구
    // @param url : 공유 시 보낼 URL
    public void doShare(String title, String url);

    // 앱 종료를 수행한다.
    public void doExitApp();

    // 현재 활용중인 앱버전을 확인한다.
    public void getAppVersion();

    // 홈으로 이동한다. (로딩된 Url 정보를 초기화 한다.)
    public void goHome();

    // 현재 웹페이지의 첫 로딩 여부를 확인한다.
    public void isFirstRun();

    // 현재 웹뷰로 표시한 페이지에서 back 키를 활용할 수 있는지 여부를 확인한다.
    public void isCanBack();

    // 현재 웹뷰로 표시한 페이지에서 forward 키를 활용할 수 있는지 여부를 확인한다.
    public void isCanForward();

    // 현재 웹뷰로 표시된 페이지에서 뒤로가기 기능을 수행한다.
    public void back();

    // 현재 웹뷰로 표시된 페이지에서 앞으로가기 기능을 수행한다.
    public void forward();

    // 새로운 Push 건수를 확인한다.
    public void getNewPushCount();

    // 설정 화면으로 이동한다.
    public void showConfig();

    // 푸쉬 수신이 가능한 상태로 전환한다.
    public void activePush();

    // 푸쉬 수신이 불가능한 상태로 전환한다.
    public void inactivePush();

    // 푸쉬 리스트 화면으로 이동한다.
    public void showNotificationList();

    // 푸쉬 리스트 화면을 숨긴다.
    public void hideNotificationList();

    // 텍스트 형태의 Push 메세지를 보낸다.
    // @param notifyId : Push 메세지에 할당될 아이디
    // @param msg : Push 메세지 내용
    public void sendTextPush(String notifyId, String msg);

    // 이미지 + 텍스트 형태의 Push 메세지를 보낸다.
    // @param notifyId : Push 메세지에 할당될 아이디
    // @param msg : Push 메세지 내용
    public void sendImagePush(String notifyId, String msg, String imgUrl, String linkUrl);
}
