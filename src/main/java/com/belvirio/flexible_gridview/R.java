package com.belvirio.flexible_gridview;

public final class R {
    public static final class attr {
        public static int absListViewStyle=0x7f010000;
        public static int listViewStyle=0x7f010001;
        public static int plaColumnNumber=0x7f010002;
        public static int plaLandscapeColumnNumber=0x7f010003;
        public static int plaColumnPaddingLeft=0x7f010004;
        public static int plaColumnPaddingRight=0x7f010005;
        public static int ptrHeight=0x7f010006;
        public static int ptrSpinnerMarginRight=0x7f010007;
        public static int ptrArrowMarginRight=0x7f010008;
        public static int ptrTextSize=0x7f010009;
        public static int ptrLastUpdateTextSize=0x7f01000a;
        public static int id=0x7f01000b;
        public static int tag=0x7f01000c;
        public static int scrollX=0x7f01000d;
        public static int scrollY=0x7f01000e;
        public static int padding=0x7f01000f;
        public static int paddingLeft=0x7f010010;
        public static int paddingTop=0x7f010011;
        public static int paddingRight=0x7f010012;
        public static int paddingBottom=0x7f010013;
        public static int paddingStart=0x7f010014;
        public static int paddingEnd=0x7f010015;
        public static int visibility=0x7f010018;
        public static int fitsSystemWindows=0x7f010019;
        public static int focusable=0x7f010016;
        public static int focusableInTouchMode=0x7f010017;
        public static int scrollbars=0x7f01001a;
        public static int scrollbarStyle=0x7f01001b;
        public static int isScrollContainer=0x7f01001c;
        public static int fadeScrollbars=0x7f01001d;
        public static int scrollbarFadeDuration=0x7f01001e;
        public static int scrollbarDefaultDelayBeforeFade=0x7f01001f;
        public static int scrollbarSize=0x7f010020;
        public static int scrollbarThumbHorizontal=0x7f010021;
        public static int scrollbarThumbVertical=0x7f010022;
        public static int scrollbarTrackHorizontal=0x7f010023;
        public static int scrollbarTrackVertical=0x7f010024;
        public static int scrollbarAlwaysDrawHorizontalTrack=0x7f010025;
        public static int scrollbarAlwaysDrawVerticalTrack=0x7f010026;
        public static int fadingEdge=0x7f010027;
        public static int requiresFadingEdge=0x7f010028;
        public static int fadingEdgeLength=0x7f010029;
        public static int nextFocusLeft=0x7f01002a;
        public static int nextFocusRight=0x7f01002b;
        public static int nextFocusUp=0x7f01002c;
        public static int nextFocusDown=0x7f01002d;
        public static int nextFocusForward=0x7f01002e;
        public static int clickable=0x7f01002f;
        public static int longClickable=0x7f010030;
        public static int saveEnabled=0x7f010031;
        public static int drawingCacheQuality=0x7f010033;
        public static int filterTouchesWhenObscured=0x7f010032;
        public static int keepScreenOn=0x7f010034;
        public static int duplicateParentState=0x7f010035;
        public static int minHeight=0x7f010036;
        public static int minWidth=0x7f010037;
        public static int soundEffectsEnabled=0x7f010038;
        public static int hapticFeedbackEnabled=0x7f010039;
        public static int contentDescription=0x7f01003a;
        public static int onClick=0x7f01003b;
        public static int overScrollMode=0x7f01003c;
        public static int alpha=0x7f01003d;
        public static int translationX=0x7f01003e;
        public static int translationY=0x7f01003f;
        public static int transformPivotX=0x7f010040;
        public static int transformPivotY=0x7f010041;
        public static int rotation=0x7f010042;
        public static int rotationX=0x7f010043;
        public static int rotationY=0x7f010044;
        public static int scaleX=0x7f010045;
        public static int scaleY=0x7f010046;
        public static int verticalScrollbarPosition=0x7f010047;
        public static int layerType=0x7f010048;
        public static int layoutDirection=0x7f010049;
        public static int textDirection=0x7f01004a;
        public static int textAlignment=0x7f01004b;
        public static int importantForAccessibility=0x7f01004c;
        public static int accessibilityFocusable=0x7f01004d;
        public static int animateLayoutChanges=0x7f01004e;
        public static int clipChildren=0x7f01004f;
        public static int clipToPadding=0x7f010050;
        public static int layoutAnimation=0x7f010051;
        public static int animationCache=0x7f010052;
        public static int persistentDrawingCache=0x7f010053;
        public static int alwaysDrawnWithCache=0x7f010054;
        public static int addStatesFromChildren=0x7f010055;
        public static int descendantFocusability=0x7f010056;
        public static int splitMotionEvents=0x7f010057;
        public static int listSelector=0x7f010058;
        public static int drawSelectorOnTop=0x7f010059;
        public static int stackFromBottom=0x7f01005a;
        public static int scrollingCache=0x7f01005b;
        public static int textFilterEnabled=0x7f01005c;
        public static int transcriptMode=0x7f01005d;
        public static int cacheColorHint=0x7f01005e;
        public static int fastScrollEnabled=0x7f01005f;
        public static int smoothScrollbar=0x7f010060;
        public static int choiceMode=0x7f010061;
        public static int fastScrollAlwaysVisible=0x7f010062;
        public static int dividerHeight=0x7f010063;
        public static int headerDividersEnabled=0x7f010064;
        public static int footerDividersEnabled=0x7f010065;
        public static int overScrollHeader=0x7f010066;
        public static int overScrollFooter=0x7f010067;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AbsListView
         */
        public static final int[] AbsListView = {
            0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
            0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
            0x7f010060, 0x7f010061, 0x7f010062
        };
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_cacheColorHint}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_cacheColorHint = 6;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_choiceMode}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_choiceMode = 9;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_drawSelectorOnTop}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_drawSelectorOnTop = 1;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_fastScrollAlwaysVisible}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_fastScrollEnabled}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_fastScrollEnabled = 7;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_listSelector}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_listSelector = 0;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_scrollingCache}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_scrollingCache = 3;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_smoothScrollbar}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_smoothScrollbar = 8;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_stackFromBottom}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_stackFromBottom = 2;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_textFilterEnabled}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_textFilterEnabled = 4;
        /**
         * <p>This symbol is the offset of where the {@link #AbsListView_transcriptMode}
         * attribute's value can be found in the {@link #AbsListView} array.
         */
        public static final int AbsListView_transcriptMode = 5;
        /**
         * Attributes that can be used with a ListView.
         */
        public static final int[] ListView = {
            0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
            0x7f010067
        };
        /**
         * <p>This symbol is the offset of where the {@link #ListView_dividerHeight}
         * attribute's value can be found in the {@link #ListView} array.
         */
        public static final int ListView_dividerHeight = 0;
        /**
         * <p>This symbol is the offset of where the {@link #ListView_footerDividersEnabled}
         * attribute's value can be found in the {@link #ListView} array.
         */
        public static final int ListView_footerDividersEnabled = 2;
        /**
         * <p>This symbol is the offset of where the {@link #ListView_headerDividersEnabled}
         * attribute's value can be found in the {@link #ListView} array.
         */
        public static final int ListView_headerDividersEnabled = 1;
        /**
         * <p>This symbol is the offset of where the {@link #ListView_overScrollFooter}
         * attribute's value can be found in the {@link #ListView} array.
         */
        public static final int ListView_overScrollFooter = 4;
        /**
         * <p>This symbol is the offset of where the {@link #ListView_overScrollHeader}
         * attribute's value can be found in the {@link #ListView} array.
         */
        public static final int ListView_overScrollHeader = 3;
        public static final int[] MultiColumnListView = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
         * <p>This symbol is the offset of where the {@link #MultiColumnListView_plaColumnNumber}
         * attribute's value can be found in the {@link #MultiColumnListView} array.
         */
        public static final int MultiColumnListView_plaColumnNumber = 0;
        /**
         * <p>This symbol is the offset of where the {@link #MultiColumnListView_plaColumnPaddingLeft}
         * attribute's value can be found in the {@link #MultiColumnListView} array.
         */
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        /**
         * <p>This symbol is the offset of where the {@link #MultiColumnListView_plaColumnPaddingRight}
         * attribute's value can be found in the {@link #MultiColumnListView} array.
         */
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        /**
         * <p>This symbol is the offset of where the {@link #MultiColumnListView_plaLandscapeColumnNumber}
         * attribute's value can be found in the {@link #MultiColumnListView} array.
         */
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int[] PullToRefreshView = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a
        };
        /**
         * <p>This symbol is the offset of where the {@link #PullToRefreshView_ptrArrowMarginRight}
         * attribute's value can be found in the {@link #PullToRefreshView} array.
         */
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        /**
         * <p>This symbol is the offset of where the {@link #PullToRefreshView_ptrHeight}
         * attribute's value can be found in the {@link #PullToRefreshView} array.
         */
        public static final int PullToRefreshView_ptrHeight = 0;
        /**
         * <p>This symbol is the offset of where the {@link #PullToRefreshView_ptrLastUpdateTextSize}
         * attribute's value can be found in the {@link #PullToRefreshView} array.
         */
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        /**
         * <p>This symbol is the offset of where the {@link #PullToRefreshView_ptrSpinnerMarginRight}
         * attribute's value can be found in the {@link #PullToRefreshView} array.
         */
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        /**
         * <p>This symbol is the offset of where the {@link #PullToRefreshView_ptrTextSize}
         * attribute's value can be found in the {@link #PullToRefreshView} array.
         */
        public static final int PullToRefreshView_ptrTextSize = 3;
        /**
         * <p>This symbol is the offset of where the {@link #View_fitsSystemWindows}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_fitsSystemWindows = 14;
        /**
         * <p>This symbol is the offset of where the {@link #View_filterTouchesWhenObscured}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_filterTouchesWhenObscured = 39;
        /**
         * <p>This symbol is the offset of where the {@link #View_tag}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_tag = 1;
        public static final int[] View = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
            0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
            0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
            0x7f01004b, 0x7f01004c, 0x7f01004d
        };
        /**
         * <p>This symbol is the offset of where the {@link #View_accessibilityFocusable}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_accessibilityFocusable = 66;
        /**
         * <p>This symbol is the offset of where the {@link #View_alpha}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_alpha = 50;
        /**
         * <p>This symbol is the offset of where the {@link #View_clickable}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_clickable = 36;
        /**
         * <p>This symbol is the offset of where the {@link #View_contentDescription}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_contentDescription = 47;
        /**
         * <p>This symbol is the offset of where the {@link #View_drawingCacheQuality}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_drawingCacheQuality = 40;
        /**
         * <p>This symbol is the offset of where the {@link #View_duplicateParentState}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_duplicateParentState = 42;
        /**
         * <p>This symbol is the offset of where the {@link #View_fadeScrollbars}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_fadeScrollbars = 18;
        /**
         * <p>This symbol is the offset of where the {@link #View_fadingEdge}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_fadingEdge = 28;
        /**
         * <p>This symbol is the offset of where the {@link #View_fadingEdgeLength}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_fadingEdgeLength = 30;
        /**
         * <p>This symbol is the offset of where the {@link #View_focusable}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_focusable = 11;
        /**
         * <p>This symbol is the offset of where the {@link #View_focusableInTouchMode}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_focusableInTouchMode = 12;
        /**
         * <p>This symbol is the offset of where the {@link #View_hapticFeedbackEnabled}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_hapticFeedbackEnabled = 46;
        /**
         * <p>This symbol is the offset of where the {@link #View_id}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_id = 0;
        /**
         * <p>This symbol is the offset of where the {@link #View_importantForAccessibility}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_importantForAccessibility = 65;
        /**
         * <p>This symbol is the offset of where the {@link #View_isScrollContainer}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_isScrollContainer = 17;
        /**
         * <p>This symbol is the offset of where the {@link #View_keepScreenOn}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_keepScreenOn = 41;
        /**
         * <p>This symbol is the offset of where the {@link #View_layerType}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_layerType = 61;
        /**
         * <p>This symbol is the offset of where the {@link #View_layoutDirection}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_layoutDirection = 62;
        /**
         * <p>This symbol is the offset of where the {@link #View_longClickable}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_longClickable = 37;
        /**
         * <p>This symbol is the offset of where the {@link #View_minHeight}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_minHeight = 43;
        /**
         * <p>This symbol is the offset of where the {@link #View_minWidth}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_minWidth = 44;
        /**
         * <p>This symbol is the offset of where the {@link #View_nextFocusDown}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_nextFocusDown = 34;
        /**
         * <p>This symbol is the offset of where the {@link #View_nextFocusForward}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_nextFocusForward = 35;
        /**
         * <p>This symbol is the offset of where the {@link #View_nextFocusLeft}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_nextFocusLeft = 31;
        /**
         * <p>This symbol is the offset of where the {@link #View_nextFocusRight}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_nextFocusRight = 32;
        /**
         * <p>This symbol is the offset of where the {@link #View_nextFocusUp}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_nextFocusUp = 33;
        /**
         * <p>This symbol is the offset of where the {@link #View_onClick}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_onClick = 48;
        /**
         * <p>This symbol is the offset of where the {@link #View_overScrollMode}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_overScrollMode = 49;
        /**
         * <p>This symbol is the offset of where the {@link #View_padding}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_padding = 4;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingBottom}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingBottom = 8;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingEnd}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingEnd = 10;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingLeft}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingLeft = 5;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingRight}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingRight = 7;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingStart}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingStart = 9;
        /**
         * <p>This symbol is the offset of where the {@link #View_paddingTop}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_paddingTop = 6;
        /**
         * <p>This symbol is the offset of where the {@link #View_rotation}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_rotation = 55;
        /**
         * <p>This symbol is the offset of where the {@link #View_rotationX}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_rotationX = 56;
        /**
         * <p>This symbol is the offset of where the {@link #View_rotationY}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_rotationY = 57;
        /**
         * <p>This symbol is the offset of where the {@link #View_saveEnabled}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_saveEnabled = 38;
        /**
         * <p>This symbol is the offset of where the {@link #View_scaleX}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scaleX = 58;
        /**
         * <p>This symbol is the offset of where the {@link #View_scaleY}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scaleY = 59;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollX}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollX = 2;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollY}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollY = 3;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarAlwaysDrawHorizontalTrack}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarAlwaysDrawVerticalTrack}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarDefaultDelayBeforeFade}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarFadeDuration}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarFadeDuration = 19;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarSize}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarSize = 21;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarStyle}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarStyle = 16;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarThumbHorizontal}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarThumbHorizontal = 22;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarThumbVertical}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarThumbVertical = 23;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarTrackHorizontal}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarTrackHorizontal = 24;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbarTrackVertical}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbarTrackVertical = 25;
        /**
         * <p>This symbol is the offset of where the {@link #View_scrollbars}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_scrollbars = 15;
        /**
         * <p>This symbol is the offset of where the {@link #View_soundEffectsEnabled}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_soundEffectsEnabled = 45;
        /**
         * <p>This symbol is the offset of where the {@link #View_textAlignment}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_textAlignment = 64;
        /**
         * <p>This symbol is the offset of where the {@link #View_textDirection}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_textDirection = 63;
        /**
         * <p>This symbol is the offset of where the {@link #View_transformPivotX}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_transformPivotX = 53;
        /**
         * <p>This symbol is the offset of where the {@link #View_transformPivotY}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_transformPivotY = 54;
        /**
         * <p>This symbol is the offset of where the {@link #View_translationX}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_translationX = 51;
        /**
         * <p>This symbol is the offset of where the {@link #View_translationY}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_translationY = 52;
        /**
         * <p>This symbol is the offset of where the {@link #View_verticalScrollbarPosition}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_verticalScrollbarPosition = 60;
        /**
         * <p>This symbol is the offset of where the {@link #View_visibility}
         * attribute's value can be found in the {@link #View} array.
         */
        public static final int View_visibility = 13;
        public static final int[] ViewGroup = {
            0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
            0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
            0x7f010056, 0x7f010057
        };
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_addStatesFromChildren}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_addStatesFromChildren = 7;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_alwaysDrawnWithCache}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_animateLayoutChanges}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_animateLayoutChanges = 0;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_animationCache}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_animationCache = 4;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_clipChildren}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_clipChildren = 1;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_clipToPadding}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_clipToPadding = 2;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_descendantFocusability}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_descendantFocusability = 8;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_layoutAnimation}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_layoutAnimation = 3;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_persistentDrawingCache}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_persistentDrawingCache = 5;
        /**
         * <p>This symbol is the offset of where the {@link #ViewGroup_splitMotionEvents}
         * attribute's value can be found in the {@link #ViewGroup} array.
         */
        public static final int ViewGroup_splitMotionEvents = 9;
    }
    public static final class string {
        public static int app_name=0x7f040000;
    }
    public static final class layout {
        public static int main=0x7f020000;
    }
    public static final class id {
        public static int afterDescendants=0x7f030027;
        public static int all=0x7f030025;
        public static int always=0x7f03000d;
        public static int alwaysScroll=0x7f03002b;
        public static int animation=0x7f030023;
        public static int anyRtl=0x7f03001a;
        public static int auto=0x7f03000a;
        public static int beforeDescendants=0x7f030026;
        public static int blocksDescendants=0x7f030028;
        public static int center=0x7f03001e;
        public static int defaultPosition=0x7f030010;
        public static int disabled=0x7f030029;
        public static int firstStrong=0x7f030019;
        public static int gone=0x7f030002;
        public static int gravity=0x7f03001b;
        public static int hardware=0x7f030014;
        public static int high=0x7f03000c;
        public static int horizontal=0x7f030004;
        public static int ifContentScrolls=0x7f03000e;
        public static int inherit=0x7f030017;
        public static int insideInset=0x7f030007;
        public static int insideOverlay=0x7f030006;
        public static int invisible=0x7f030001;
        public static int left=0x7f030011;
        public static int locale=0x7f030018;
        public static int low=0x7f03000b;
        public static int ltr=0x7f030015;
        public static int multipleChoice=0x7f03002d;
        public static int multipleChoiceModal=0x7f03002e;
        public static int never=0x7f03000f;
        public static int no=0x7f030022;
        public static int normal=0x7f03002a;
        public static int none=0x7f030003;
        public static int outsideInset=0x7f030009;
        public static int outsideOverlay=0x7f030008;
        public static int right=0x7f030012;
        public static int rtl=0x7f030016;
        public static int scrolling=0x7f030024;
        public static int singleChoice=0x7f03002c;
        public static int software=0x7f030013;
        public static int textEnd=0x7f03001d;
        public static int textStart=0x7f03001c;
        public static int vertical=0x7f030005;
        public static int viewEnd=0x7f030020;
        public static int viewStart=0x7f03001f;
        public static int visible=0x7f030000;
        public static int yes=0x7f030021;
    }
}
