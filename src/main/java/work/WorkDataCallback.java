/*
 * A callback that receives a work tag together with its androidx.work Data.
 */
package work;

import androidx.work.Data;

public interface WorkDataCallback {
    void onResult(String workTag, Data data);
}
