/*
 * Exposes the inherited user endpoints as a controller under the users-aspect, all-aspects or
 * default profile, and adds two GET mappings. The ping mapping parses an optional date-time
 * parameter before delegating. The list mapping searches with a fresh, unset filter.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.modules.main.core.domain.user.User;
import inc.yukawa.chain.modules.main.core.domain.user.UserFilter;
import inc.yukawa.chain.modules.main.rest.UsersAspectRest;

import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.context.annotation.Profile;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@RestController
@Profile({
    "users-aspect",
    "all-aspects",
    "default"
})
public class UsersRestCtrl
    extends UsersAspectRest {

    // Overridden only to attach the mapping and parameter parsing. The value must be an ISO 8601
    // date-time, and a missing parameter arrives as null and goes to the parent unchanged.
    @Override
    @GetMapping(name = "pingUsers", path = "/ping")
    @ApiOperation(value = "pingUsers")
    public Mono<Date> pingUsers(
        @RequestParam(required = false)
        @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
        Date input
    ) {
        return super.pingUsers(input);
    }

    // This GET on the controller root takes no query parameters, so callers cannot narrow the
    // result. Every call searches with a newly built UserFilter left at its defaults.
    @GetMapping
    @ApiOperation(
            value = "findUsers",
            response = User.class,
            responseContainer = "List"
    )
    public Flux<User> findUsers() {
        return super.findUsers(new UserFilter());
    }
}
