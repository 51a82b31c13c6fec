package selvavel.entspannung;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
