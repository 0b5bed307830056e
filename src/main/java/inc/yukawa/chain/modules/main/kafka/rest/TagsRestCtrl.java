/*
 * Publishes the inherited tag endpoints as a controller when the tags-aspect, all-aspects or
 * default profile is active, with no added code.
 */
package inc.yukawa.chain.modules.main.kafka.rest;

import inc.yukawa.chain.modules.main.rest.TagAspectRest;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Profile({
    "tags-aspect",
    "all-aspects",
    "default"
})
public class TagsRestCtrl
    extends TagAspectRest {

}
