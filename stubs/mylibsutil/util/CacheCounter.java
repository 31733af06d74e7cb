// Stand-in for the mylibsutil utility library (CacheCounter): counts opens per key in
// SharePrefUtils to tell when cached data should be reloaded.
package mylibsutil.util;

public class CacheCounter {

    private static CacheCounter sInstance;
    private boolean mReload;

    public static synchronized CacheCounter getInstance() {
        if (sInstance == null) {
            sInstance = new CacheCounter();
        }
        return sInstance;
    }

    /**
     * Counts one open under key. The stored count runs 0..n-1 and wraps, so IsReload() is true on
     * the first open and then on every n-th one after it (opens 1, n+1, 2n+1, ...).
     */
    public void countOpenApp(String key, int n) {
        int count = Integer.parseInt(SharePrefUtils.getString(key, "0"));
        mReload = count == 0;
        SharePrefUtils.putString(key, String.valueOf((count + 1) % n));
    }

    /** Whether the last countOpenApp was a reload open. */
    public boolean IsReload() {
        return mReload;
    }
}
