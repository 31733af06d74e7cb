// Stand-in for the mylibsutil utility library: work that UtilLib runs on the main thread.
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
