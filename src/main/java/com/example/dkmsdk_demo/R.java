package com.example.dkmsdk_demo;

public final class R {
	public static final class drawable {
		public static final int dkmproxy_pay_icon_close=0x7f02004b;
		public static final int dkmpsdk_icon=0x7f020066;
	}

	public static final class layout {
		public static final int akweb_fullscreen=0x7f040001;
		public static final int dkmproxy_demo_main=0x7f040012;
		public static final int dkmproxy_login_dialog=0x7f040013;
		public static final int dkmproxy_notification_item=0x7f040014;
		public static final int dkmproxy_pay_website=0x7f040015;
	}

	public static final class id {
		public static final int CloseFloat=0x7f0a0059;
		public static final int ShowFloat=0x7f0a0058;
		public static final int ShowLogo=0x7f0a0057;
		public static final int createRole=0x7f0a0054;
		public static final int dkmproxy_pay_iv_question=0x7f0a0060;
		public static final int dkmproxy_pay_webview=0x7f0a0061;
		public static final int dkmproxy_simple_password=0x7f0a005b;
		public static final int dkmproxy_simple_user=0x7f0a005a;
		public static final int dkmpsdk_notificationImage=0x7f0a005c;
		public static final int dkmpsdk_notificationPercent=0x7f0a005e;
		public static final int dkmpsdk_notificationProgress=0x7f0a005f;
		public static final int dkmpsdk_notificationTitle=0x7f0a005d;
		public static final int enterGame=0x7f0a0055;
		public static final int full_web_webview=0x7f0a0002;
		public static final int getPkg=0x7f0a0053;
		public static final int intiBtn=0x7f0a004f;
		public static final int iv_logo=0x7f0a000a;
		public static final int levelUpdate=0x7f0a0056;
		public static final int login=0x7f0a0050;
		public static final int logout=0x7f0a0051;
		public static final int pay=0x7f0a0052;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060002;
	}

}
