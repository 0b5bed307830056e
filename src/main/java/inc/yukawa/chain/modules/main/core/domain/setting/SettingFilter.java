package inc.yukawa.chain.modules.main.core.domain.setting;

public class SettingFilter {

  /**
   * Keeps the settings whose key starts with it; null keeps all.
   */
  private String prefix;

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }
}
