// Stand-in for Minecraft's Language: translates keys to text; the loader injects the loaded language.
package net.minecraft.locale;

public abstract class Language {
    // Until a language is injected, every key stands for itself.
    private static volatile Language instance = new Language() {
        @Override
        public String getOrDefault(String key, String fallback) {
            return fallback;
        }

        @Override
        public boolean has(String key) {
            return false;
        }
    };

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);
}
