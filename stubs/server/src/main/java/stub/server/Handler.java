// Backend stand-in: one endpoint of the stand-in server (see stubs/server/README.md).
package stub.server;

/** Answers one request; registered on a path in {@link Router}. */
public interface Handler {
    void handle(Call call) throws Exception;
}
