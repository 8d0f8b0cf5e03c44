package work;

import androidx.work.g_2;

public interface WorkDataCallback {
    /**
     * Called with a work tag and the data delivered for it.
     */
    void onResult(String workTag, g_2 data);
}
