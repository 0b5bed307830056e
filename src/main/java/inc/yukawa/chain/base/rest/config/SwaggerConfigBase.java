/*
 * Gathers the externally visible host, port and schemes, plus the app prefix, from Spring
 * properties for subclasses that build Swagger docs.
 */
package inc.yukawa.chain.base.rest.config;

import inc.yukawa.chain.base.service.util.ExtHostUtil;

import org.springframework.beans.factory.annotation.Value;

public class SwaggerConfigBase {

  /**
   * Falls back to server.host and then to auto, which ExtHostUtil resolves to this machine's host
   * name.
   */
  @Value("${external.host:${server.host:auto}}")
  protected String extHost;
  @Value("${external.port:${server.port}}")
  protected int extPort;
  @Value("${external.schemes:http,https}")
  protected String extSchemes;
  @Value("${app.prefix}")
  protected String appPrefix;

  protected String swaggerHost() {
    return ExtHostUtil.getExtHost(extHost, extPort);
  }

  protected String[] swaggerSchemes() {
    // A value of http,https gives two entries, and any spaces around the commas are kept.
    return extSchemes.split(",");
  }
}
