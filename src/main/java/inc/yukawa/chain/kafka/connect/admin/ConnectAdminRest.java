package inc.yukawa.chain.kafka.connect.admin;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@RequestMapping("/chain/main/admin/connect")
public class ConnectAdminRest {

  private final ConnectAdmin connectAdmin;

  public ConnectAdminRest(ConnectAdmin connectAdmin) {
    this.connectAdmin = connectAdmin;
  }

  /**
   * The names as one JSON list (a Flux of Strings would be written as one run of text).
   */
  @GetMapping
  public Mono<List<String>> getConnectors() {
    return connectAdmin.getConnectors().collectList();
  }

  @PutMapping
  public Flux<Map> initConnectors() {
    return connectAdmin.initConnectors();
  }
}
