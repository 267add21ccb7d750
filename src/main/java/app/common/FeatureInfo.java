package app.common;

/**
 * A feature of a client API; the same parcel form as app.feature.FeatureInfo.
 */
public class FeatureInfo extends app.feature.FeatureInfo {
	public FeatureInfo(String name, long version) {
		super(name, version);
	}
}
