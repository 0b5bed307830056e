/*
 * Holds the users aspect's request methods: a ping, and a listing that reports the caller taken
 * from the reactive security context. The caller's authentication becomes one User whose roles are
 * its authority strings.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;

import java.util.Date;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.ReactiveSecurityContextHolder;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.web.bind.annotation.RequestMapping;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * The requests carry no mapping here; the module's controller maps them.
 */
@RequestMapping("/chain/main/users")
public class UsersAspectRest {

  public Mono<Date> pingUsers(Date input) {
    // A null input means no date was given, so the time of the call is answered instead.
    return Mono.just(input != null ? input : new Date());
  }

  /**
   * The calling user, with the authorities of its authentication.
   */
  public Flux<User> findUsers(UserFilter filter) {
    // With no security context in the subscriber context the Mono is empty and the Flux completes
    // with no users; otherwise it emits exactly one User, for example with the role SCOPE_read for
    // that authority.
    return ReactiveSecurityContextHolder.getContext()
        .map(SecurityContext::getAuthentication)
        .map((auth) -> new User(auth.getName(), auth.getAuthorities().stream()
            .map(GrantedAuthority::getAuthority).collect(Collectors.toList())))
        .flux();
  }
}
