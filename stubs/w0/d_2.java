package w0;

/** Stand-in for the ad SDK's ad listener (outside service, not rebuilt here). */
public abstract class d_2 {
}
