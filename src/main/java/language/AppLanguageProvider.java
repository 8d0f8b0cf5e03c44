package language;

import java.util.Locale;

/** The language the app shows its content in. */
public interface AppLanguageProvider {
    Locale getLocale();
}
