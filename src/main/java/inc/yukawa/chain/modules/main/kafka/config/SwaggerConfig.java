/*
 * Builds the Swagger 2 documentation for the module's REST controllers on WebFlux. apiBase sets up
 * the shared Docket. Under the "open" profile it is published as is; otherwise a variant adds an
 * OAuth password-grant scheme plus a security context covering every path except the optional
 * permit-all endpoints. The scheme name and the security reference name must match so the context
 * points at the declared scheme. Host, port and app prefix come from SwaggerConfigBase.
 */
package inc.yukawa.chain.modules.main.kafka.config;

import inc.yukawa.chain.base.rest.config.SwaggerConfigBase;
import inc.yukawa.chain.base.service.util.ExtHostUtil;
import inc.yukawa.chain.modules.main.kafka.rest.ModuleRestCtrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.http.ResponseEntity;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.OAuthBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.GrantType;
import springfox.documentation.service.ResourceOwnerPasswordCredentialsGrant;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.service.SecurityScheme;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger.web.SecurityConfiguration;
import springfox.documentation.swagger.web.SecurityConfigurationBuilder;
import springfox.documentation.swagger2.annotations.EnableSwagger2WebFlux;

@Configuration
@EnableSwagger2WebFlux
public class SwaggerConfig extends SwaggerConfigBase {

  /**
   * Optional list of ant patterns to exempt from the token requirement. It stays null when no bean
   * named main.PermitEndpoints exists.
   */
  @Autowired(required = false)
  @Qualifier("main.PermitEndpoints")
  private List<String> permitAllEndpoints;

  /**
   * The default applies only when chain.security.login.form is unset.
   */
  @Value("${chain.security.login.form:http://security-service:3081/auth/login}")
  protected String loginUrl;

  /**
   * Each call builds a new Docket, so apiOpen and apiJwt share no state. Only handlers in
   * ModuleRestCtrl's package are documented, and ServerWebExchange parameters are hidden. Mono,
   * Flux and ResponseEntity wrappers are replaced by their type argument, so Mono<Setting> appears
   * as Setting.
   */
  protected Docket apiBase() {
    return new Docket(DocumentationType.SWAGGER_2)
        .host(swaggerHost())
        .protocols(new HashSet<>(Arrays.asList(swaggerSchemes())))
        .apiInfo(apiInfo())
        .select()
        .apis(RequestHandlerSelectors.basePackage(ModuleRestCtrl.class.getPackage().getName()))
        .paths(PathSelectors.any())
        .build()
        .ignoredParameterTypes(ServerWebExchange.class)
        .genericModelSubstitutes(Mono.class)
        .genericModelSubstitutes(ResponseEntity.class)
        .genericModelSubstitutes(Flux.class);
  }

  /**
   * The open and !open profiles are complements, so exactly one of the two Docket beans exists.
   */
  @Bean
  @Profile("open")
  public Docket apiOpen() {
    return apiBase();
  }

  @Bean
  @Profile("!open")
  public Docket apiJwt() {
    return apiBase()
        .securitySchemes(securitySchemes())
        .securityContexts(securityContexts());
  }

  /**
   * The description shows the external host and port plus the time the Docket was built, not the
   * time of a request.
   */
  private ApiInfo apiInfo() {
    return new ApiInfoBuilder()
        .contact(contact())
        .title("CHAIN Main")
        .description(String.format("%s (%s)", ExtHostUtil.getExtHost(extHost, extPort), new Date()))
        .version("2.0.0")
        .build();
  }

  private Contact contact() {
    return new Contact("Example Systems", "http://www.vendor.example/chain", "info@chain.vendor.example");
  }

  private List<SecurityScheme> securitySchemes() {
    return Arrays.asList(oauth());
  }

  /**
   * Starts from a match-all predicate and ANDs in the negation of each permitted pattern. With
   * ["/chain/main/ping"], every path except that one requires the token; with a null list, all
   * paths do.
   */
  private List<SecurityContext> securityContexts() {
    Predicate<String> any = PathSelectors.any();
    if (permitAllEndpoints != null) {
      for (String endpoint : permitAllEndpoints) {
        any = any.and(PathSelectors.ant(endpoint).negate());
      }
    }
    return Collections.singletonList(
        SecurityContext.builder().securityReferences(tokenAuthRefs()).forPaths(any).build());
  }

  /**
   * The name OAuthLogin is the key that tokenAuthRefs references. Renaming one without the other
   * detaches the security context from this scheme.
   */
  SecurityScheme oauth() {
    return new OAuthBuilder()
        .name("OAuthLogin")
        .scopes(Arrays.asList(scopes()))
        .grantTypes(grantTypes())
        .build();
  }

  /**
   * Resource-owner password grant: the user's credentials are sent to loginUrl to obtain a token.
   */
  List<GrantType> grantTypes() {
    List<GrantType> grantTypes = new ArrayList<>();
    grantTypes.add(new ResourceOwnerPasswordCredentialsGrant(loginUrl));
    return grantTypes;
  }

  /**
   * The same array feeds both oauth and tokenAuthRefs, so it is both the advertised and the
   * required scope list. Being empty, it advertises and requires no scope.
   */
  private AuthorizationScope[] scopes() {
    // return scopes that client can require
    return new AuthorizationScope[]{
    };
  }

  /**
   * Pre-fills the Swagger UI OAuth dialog. The client id and app name are the app prefix plus
   * "main", and any scopes would be joined with commas.
   */
  @Bean
  @Profile("!open")
  SecurityConfiguration securityConfiguration() {
    return SecurityConfigurationBuilder.builder()
        .clientId(appPrefix + "main")
        .realm("ChainRealm")
        .appName(appPrefix + "main")
        .scopeSeparator(",")
        .build();
  }

  /**
   * References the same scopes() array as the scheme, so the two lists stay consistent.
   */
  protected List<SecurityReference> tokenAuthRefs() {
    return Collections.singletonList(new SecurityReference("OAuthLogin",
        scopes()));
  }

}
