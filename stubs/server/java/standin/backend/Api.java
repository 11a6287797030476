// Stand-in for the maker's backend: one area's endpoints. BackendServer finds every class of this package whose
// name ends in "Api" and implements this (public, no-argument constructor), and lets it register its routes.
package standin.backend;

public interface Api {

    void register(Routes routes);
}
