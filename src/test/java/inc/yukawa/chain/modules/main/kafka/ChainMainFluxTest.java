/*
 * Drives the running service over HTTP with a WebTestClient on a random port and signs its own
 * HS256 bearer tokens with the configured signing key. The tests cover open pings, token checks on
 * the module description, the caller listing, the API docs, Connect connector setup, and a
 * settings round trip that writes through Kafka and reads back from Elasticsearch. Writes reach
 * the index only asynchronously, so the round trip polls with await instead of reading right after
 * a put.
 */
package inc.yukawa.chain.modules.main.kafka;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * The service as it starts on the default profile, against the hosts of stubs/start.sh.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ChainMainFluxTest {

  @Autowired
  WebTestClient client;
  /**
   * Tokens signed with this value are the ones the tests expect the service to accept.
   */
  @Value("${security.jwt.token-signing-key}")
  String signingKey;

  String token;

  /**
   * Builds a token with a fixed subject, a scope claim of read and the given expiry. The resource
   * server maps that scope to the authority SCOPE_read, which the users test checks.
   */
  static String token(String key, Instant expires) {
    SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), new JWTClaimsSet.Builder()
        .subject("alice").claim("scope", "read").expirationTime(Date.from(expires)).build());
    try {
      jwt.sign(new MACSigner(key.getBytes(StandardCharsets.UTF_8)));
    } catch (JOSEException e) {
      // JOSEException is checked; rethrowing it unchecked spares every caller a throws clause.
      throw new IllegalStateException(e);
    }
    return jwt.serialize();
  }

  @BeforeEach
  void signIn() {
    // A new token for each test, valid for 600 seconds from now, so that no test runs into expiry.
    token = token(signingKey, Instant.now().plusSeconds(600));
  }

  WebTestClient.RequestHeadersSpec<?> get(String uri) {
    // Adds the current token, so every request made through get is authenticated.
    return client.get().uri(uri).headers((h) -> h.setBearerAuth(token));
  }

  @Test
  void pingsAreOpenAndEchoTheInput() {
    // These requests carry no token, so success shows that each ping path is open. An instant sent
    // with Z comes back as a JSON string with milliseconds and an explicit +00:00 offset.
    for (String ping : new String[]{"/chain/main", "/chain/main/users", "/chain/main/groups", "/chain/main/tags"}) {
      client.get().uri(ping + "/ping?input=2024-05-01T10:00:00.000Z").exchange()
          .expectStatus().isOk().expectBody(String.class).isEqualTo("\"2024-05-01T10:00:00.000+00:00\"");
    }
    // Only the first ten characters, the date part of the ISO form, are compared, because the
    // seconds move between the request and the check.
    client.get().uri("/chain/main/ping").exchange().expectStatus().isOk().expectBody(String.class)
        .value((now) -> assertThat(now).startsWith("\"" + Instant.now().toString().substring(0, 10)));
    // A value that is not an ISO date-time fails binding and gives 400.
    client.get().uri("/chain/main/ping?input=yesterday").exchange().expectStatus().isBadRequest();
  }

  /**
   * With a valid token, the check expects reg main and a settings aspect whose url ends in the
   * settings path and whose requests include all five SettingsAspect method names.
   */
  @Test
  void moduleInfoNeedsAValidToken() {
    // No token at all gives 401.
    client.get().uri("/chain/main/module").exchange().expectStatus().isUnauthorized();
    // Two refused tokens: one signed with a different key, and one that expired 300 seconds ago.
    for (String refused : new String[]{token("another-key-of-thirty-two-characters!", Instant.now().plusSeconds(600)),
        token(signingKey, Instant.now().minusSeconds(300))}) {
      client.get().uri("/chain/main/module").headers((h) -> h.setBearerAuth(refused)).exchange()
          .expectStatus().isUnauthorized();
    }
    get("/chain/main/module").exchange().expectStatus().isOk().expectBody()
        .jsonPath("$.reg").isEqualTo("main")
        .jsonPath("$.aspects[0].reg").isEqualTo("settings")
        .jsonPath("$.aspects[0].url").value((url) -> assertThat((String) url).endsWith("/chain/main/settings"))
        .jsonPath("$.aspects[0].requests")
        .value(hasItems("loadSetting", "findSettings", "putSetting", "deleteSetting", "resetIndex"));
  }

  @Test
  void usersListsTheCaller() {
    // Without a token the listing is refused. With one, it returns a one-element list holding the
    // token's subject and its scope as the role SCOPE_read.
    client.get().uri("/chain/main/users").exchange().expectStatus().isUnauthorized();
    get("/chain/main/users").exchange().expectStatus().isOk().expectBody()
        .jsonPath("$[0].username").isEqualTo("alice")
        .jsonPath("$[0].roles[0]").isEqualTo("SCOPE_read");
  }

  @Test
  void apiDocsListTheControllersAndTheLogin() {
    // The docs path needs no token. The checks cover the title, one path from each controller, and
    // the password-flow login definition.
    client.get().uri("/v2/api-docs").exchange().expectStatus().isOk().expectBody()
        .jsonPath("$.info.title").isEqualTo("CHAIN Main")
        .jsonPath("$.paths['/chain/main/settings/{key}']").exists()
        .jsonPath("$.paths['/chain/main/users']").exists()
        .jsonPath("$.paths['/chain/main/groups/ping']").exists()
        .jsonPath("$.paths['/chain/main/tags/ping']").exists()
        .jsonPath("$.securityDefinitions.OAuthLogin.flow").isEqualTo("password")
        .jsonPath("$.securityDefinitions.OAuthLogin.tokenUrl").isEqualTo("http://localhost:3081/auth/login");
  }

  @Test
  void connectAdminInstallsAndListsTheSink() {
    // The PUT answers with one Connect response per configured connector; the first is expected to
    // be the data sink together with its topics regex.
    client.put().uri("/chain/main/admin/connect").headers((h) -> h.setBearerAuth(token)).exchange()
        .expectStatus().isOk().expectBody()
        .jsonPath("$[0].name").isEqualTo("dev-elastic-data")
        .jsonPath("$[0].config['topics.regex']").isEqualTo("dev-.*-data");
    get("/chain/main/admin/connect").exchange().expectStatus().isOk().expectBody()
        .jsonPath("$").value(hasItems("dev-elastic-data"));
  }

  @Test
  void settingsRoundTripThroughKafkaConnectAndElasticsearch() throws InterruptedException {
    // The connectors are installed first, so that the sink exists to copy the topic's records into
    // Elasticsearch.
    client.put().uri("/chain/main/admin/connect").headers((h) -> h.setBearerAuth(token)).exchange()
        .expectStatus().isOk();
    // The reset leaves an empty index, so the counts below start at zero.
    client.post().uri("/chain/main/admin/settings/reset").headers((h) -> h.setBearerAuth(token)).exchange()
        .expectStatus().isOk().expectBody(Boolean.class).isEqualTo(true);
    // An empty key is blank, so validation answers 400 before anything is written.
    put("").expectStatus().isBadRequest();
    // Each accepted put returns the setting with updated filled in by the service.
    for (String key : new String[]{"ui.theme", "ui.lang", "mail.host"}) {
      put(key).expectStatus().isOk().expectBody().jsonPath("$.updated").exists();
    }
    // Three keys were put, so the test waits until a search returns three documents.
    await(() -> count("/chain/main/settings") == 3);
    get("/chain/main/settings/ui.theme").exchange().expectBody().jsonPath("$.value").isEqualTo("v");
    // The prefix ui. matches ui.theme and ui.lang but not mail.host, which gives 2.
    assertThat(count("/chain/main/settings?prefix=ui.")).isEqualTo(2);

    // The delete also reaches the index only later, hence the second wait.
    client.delete().uri("/chain/main/settings/ui.theme").headers((h) -> h.setBearerAuth(token)).exchange()
        .expectStatus().isOk();
    // One ui. setting remains; after that, loading the deleted key answers OK with an empty body.
    await(() -> count("/chain/main/settings?prefix=ui.") == 1);
    get("/chain/main/settings/ui.theme").exchange().expectStatus().isOk().expectBody().isEmpty();
  }

  WebTestClient.ResponseSpec put(String key) {
    // The key is spliced into the JSON text as it is, so it must hold no quote or backslash; every
    // setting's value is v.
    return client.put().uri("/chain/main/settings").headers((h) -> h.setBearerAuth(token))
        .contentType(MediaType.APPLICATION_JSON).bodyValue("{\"key\":\"" + key + "\",\"value\":\"v\"}").exchange();
  }

  int count(String uri) {
    // Counts the elements of the JSON array that the GET returns, and fails the test unless the
    // status is OK.
    return get(uri).exchange().expectStatus().isOk().expectBodyList(Object.class).returnResult()
        .getResponseBody().size();
  }

  /**
   * Waits, up to a minute, for the sink to bring a write into the index.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    // Checks once a second, at most 60 times, and stops early as soon as done holds.
    for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
      Thread.sleep(1000);
    }
    // done is evaluated once more after the loop, so a timeout fails the test rather than passing
    // unnoticed.
    assertThat(done.getAsBoolean()).isTrue();
  }
}
