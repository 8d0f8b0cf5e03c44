/*
 * Serializable callback that receives a KeyEvent and returns a boolean.
 */
package tv.oneplusone.core.ui.tv.domain.interceptors;

import android.view.KeyEvent;

import java.io.Serializable;

public interface HotKeyInterceptor extends Serializable {

  boolean onKeyEvent(KeyEvent event);
}
