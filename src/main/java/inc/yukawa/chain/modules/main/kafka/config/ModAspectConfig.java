/*
 * Describes this module and its aspects as beans. aspectInfos turns each class in
 * MainModule.ASPECTS into an AspectInfo carrying a registration name, URL and request names.
 * moduleInfo gathers those into one ModuleInfo, and modAspect wraps that in a ModuleService. URLs
 * are built from the external host, port and schemes, which fall back to server settings.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.domain.info.Info;
import inc.yukawa.chain.base.core.domain.module.AspectInfo;
import inc.yukawa.chain.base.core.domain.module.ModuleInfo;
import inc.yukawa.chain.base.core.service.ModuleAspect;
import inc.yukawa.chain.base.service.ModuleService;
import inc.yukawa.chain.base.service.util.ExtHostUtil;
import inc.yukawa.chain.base.service.util.ModUtil;
import inc.yukawa.chain.modules.main.core.aspect.MainModule;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile({"mod-aspect", "all-aspects", "default"})
public class ModAspectConfig {

  // Resolution order is external.host, then server.host, then the literal "auto". external.schemes
  // defaults to http,https.
  @Value("${external.host:${server.host:auto}}")
  protected String extHost;
  @Value("${external.port:${server.port}}")
  protected int extPort;
  @Value("${external.path:${server.servlet.context-path}}")
  protected String extPath;
  @Value("${external.schemes:http,https}")
  protected String extSchemes;

  @Bean
  public ModuleAspect modAspect(ModuleInfo info) {
    return new ModuleService(info);
  }

  @Bean
  public Set<AspectInfo> aspectInfos() {
    return Arrays.stream(aspects()).map((cls) -> {
      String apiUrl = apiUrl("main");
      // The registration name is the lowercased simple class name with every "aspect" removed. For
      // example, SettingsAspect becomes "settingsaspect" and then "settings".
      String reg = cls.getSimpleName().toLowerCase().replace("aspect", "");
      // Names returned by scanRequestNames for the ChainRequest annotation are collected into a
      // set, so duplicates collapse.
      Set<String> requests = ModUtil.scanRequestNames(cls, ChainRequest.class).toStream()
          .collect(Collectors.toSet());
      // Each aspect URL is the module API URL plus "/" plus its registration name, for example
      // ".../chain/main/settings".
      return new AspectInfo(reg, apiUrl + "/" + reg,
          new Info(cls.getSimpleName(), reg, cls.getName()), requests);
    }).collect(Collectors.toSet());
  }

  private Class[] aspects() {
    return MainModule.ASPECTS;
  }

  @Bean
  public ModuleInfo moduleInfo(Set<AspectInfo> aspects) {
    // Takes its aspect set from the aspectInfos bean, so Spring builds that bean first. The module
    // URL uses the same apiUrl("main") as every aspect.
    String apiUrl = apiUrl("main");
    ModuleInfo modInfo = new ModuleInfo("Main Module", "main", null, apiUrl, "2.0.0");
    modInfo.setAspects(aspects);
    return modInfo;
  }

  // ExtHostUtil receives the path "chain/" plus reg, for example "chain/main", together with the
  // external schemes, host and port.
  protected String apiUrl(String reg) {
    return ExtHostUtil.getExtServiceUrl(extSchemes, extHost, extPort, "chain/" + reg);
  }

}
