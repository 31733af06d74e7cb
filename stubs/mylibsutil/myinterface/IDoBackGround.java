// Stand-in for the mylibsutil utility library: a job of UtilLib.doBackGround.
package mylibsutil.myinterface;

public interface IDoBackGround {
    /** Runs off the main thread. */
    void onDoBackGround(boolean isCancelled);

    /** Runs on the main thread once onDoBackGround has returned. */
    void onCompleted();
}
