/*
 * Boots the application on a random port under the open and all-aspects profiles and checks, with
 * requests carrying no credentials, that the module endpoint answers and the API docs declare no
 * security.
 */
package inc.yukawa.chain.modules.main.kafka;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.reactive.server.WebTestClient;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles({"open", "all-aspects"})
class OpenProfileTest {

  @Autowired
  WebTestClient client;

  @Test
  void everythingAnswersWithoutTokenAndTheDocsDeclareNoSecurity() {
    client.get().uri("/chain/main/module").exchange().expectStatus().isOk()
        .expectBody().jsonPath("$.reg").isEqualTo("main");
    // securityDefinitions is the Swagger 2 field that lists auth schemes.
    client.get().uri("/v2/api-docs").exchange().expectStatus().isOk()
        .expectBody().jsonPath("$.securityDefinitions").doesNotExist();
  }
}
