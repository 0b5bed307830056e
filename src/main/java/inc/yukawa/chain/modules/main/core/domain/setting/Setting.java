/*
 * Mutable settings record holding a key, a value and an update time, bound from JSON and checked
 * by a Validator before it is written.
 */
package inc.yukawa.chain.modules.main.core.domain.setting;

import java.time.Instant;

import javax.validation.constraints.NotBlank;

public class Setting {

  /**
   * NotBlank makes a null, empty or whitespace-only key invalid once a Validator checks the
   * setting, as the service does before every put.
   */
  @NotBlank
  private String key;
  private String value;
  /**
   * When the setting was last put.
   */
  private Instant updated;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public Instant getUpdated() {
    return updated;
  }

  public void setUpdated(Instant updated) {
    this.updated = updated;
  }
}
