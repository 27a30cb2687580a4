/*
 * A value object for one downloadable-font request. It carries the provider's identity, the query
 * and the certificate sets into FontRequestLoader, which builds the platform FontRequest from
 * them.
 */
package unnamed;

import java.util.List;

/**
 * A request to a downloadable-font provider: its authority and package, the query, and the
 * certificate sets the provider must be signed with. The two extras come from a fallback element
 * and are passed along as given.
 */
public final class FontRequestSpec {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List certificates;
    public final String extra1;
    public final String extra2;

    public FontRequestSpec(String providerAuthority, String providerPackage, String query, List certificates, String extra1, String extra2) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public String toString() {
        // Only the authority, package and query are printed; certificates and the two extras are
        // left out, so log lines stay short.
        return "FontRequest {mProviderAuthority: " + providerAuthority + ", mProviderPackage: " + providerPackage + ", mQuery: " + query + "}";
    }
}
