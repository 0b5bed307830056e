/*
 * Immutable holder of a name, a reg and a type, all fixed in the constructor and read back through
 * getters.
 */
package inc.yukawa.chain.base.core.domain.info;

public class Info {

  private final String name;
  private final String reg;
  private final String type;

  public Info(String name, String reg, String type) {
    this.name = name;
    this.reg = reg;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public String getReg() {
    return reg;
  }

  public String getType() {
    return type;
  }
}
