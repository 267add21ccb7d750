package webinternal;

import androidx.webkit.ProfileStore;

/** Stand-in for androidx.webkit's internal profile store factory (outside code); hands on to ProfileStore. */
public final class ProfileStoreFactory {
    public static ProfileStore getProfileStore() {
        return ProfileStore.getInstance();
    }
}
