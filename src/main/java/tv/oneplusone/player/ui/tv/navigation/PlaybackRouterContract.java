/*
 * Adds error display, with a nullable code and a message, and back navigation to the subscription
 * dialog router.
 */
package tv.oneplusone.player.ui.tv.navigation;

public interface PlaybackRouterContract extends SubscriptionDialogRouterContract {

  void showError(Integer code, String errorMessage);

  void navigateBack();

}
