package inc.yukawa.chain.modules.main.core.aspect;

public final class MainModule {

  /**
   * The aspects that the main module serves.
   */
  public static final Class[] ASPECTS = {SettingsAspect.class};

  private MainModule() {
  }
}
