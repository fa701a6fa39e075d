package ir.evralor.vpn;

public final class R {
	private R() {}


	public static final class drawable {
		private drawable(){}
		public static int ic_vpn_on = 2131099671;
	} 
}
