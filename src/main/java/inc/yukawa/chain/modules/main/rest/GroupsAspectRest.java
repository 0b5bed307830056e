/*
 * Offers only a ping under /chain/main/groups. It echoes an ISO date-time query parameter or, when
 * none is given, answers the time of the call.
 */
package inc.yukawa.chain.modules.main.rest;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import reactor.core.publisher.Mono;

@RequestMapping("/chain/main/groups")
public class GroupsAspectRest {

  @GetMapping("/ping")
  public Mono<Date> pingGroups(
      @RequestParam(required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date input) {
    return Mono.just(input != null ? input : new Date());
  }
}
