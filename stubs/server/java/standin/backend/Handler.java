// Stand-in for the maker's backend: what answers one route. It returns a Reply, or anything else as the data of a
// successful reply (a record, a list of records, a value or null).
package standin.backend;

public interface Handler {

    Object handle(Request request) throws Exception;
}
