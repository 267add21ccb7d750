package w0;

/** Stand-in for the ad SDK's ad request (outside service, not rebuilt here). */
public class g_2 {
    public static class a_2 {
        public g_2 k() {
            return new g_2();
        }
    }
}
