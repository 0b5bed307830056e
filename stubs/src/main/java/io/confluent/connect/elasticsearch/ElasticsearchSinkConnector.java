/*
 * Stand-in for Confluent's Elasticsearch sink connector, which no registry here serves. It does for
 * real what the service's KafkaAdminConfig configures: each record is indexed at connection.url in the
 * index named after its topic, under the record key as document id (key.ignore=false), and a record
 * with a null value deletes that document (behavior.on.null.values=delete). Other settings are ignored.
 */
package io.confluent.connect.elasticsearch;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.kafka.common.config.ConfigDef;
import org.apache.kafka.connect.connector.Task;
import org.apache.kafka.connect.errors.ConnectException;
import org.apache.kafka.connect.errors.RetriableException;
import org.apache.kafka.connect.sink.SinkConnector;
import org.apache.kafka.connect.sink.SinkRecord;
import org.apache.kafka.connect.sink.SinkTask;

public class ElasticsearchSinkConnector extends SinkConnector {

  private Map<String, String> props;

  @Override
  public void start(Map<String, String> props) {
    this.props = props;
  }

  @Override
  public Class<? extends Task> taskClass() {
    return ElasticsearchSinkTask.class;
  }

  @Override
  public List<Map<String, String>> taskConfigs(int maxTasks) {
    return Collections.nCopies(maxTasks, props);
  }

  @Override
  public void stop() {
  }

  @Override
  public ConfigDef config() {
    return new ConfigDef();
  }

  @Override
  public String version() {
    return "stand-in";
  }

  public static class ElasticsearchSinkTask extends SinkTask {

    private final HttpClient http = HttpClient.newHttpClient();
    private final ObjectMapper mapper = new ObjectMapper();
    private String url;

    @Override
    public void start(Map<String, String> props) {
      url = props.get("connection.url");
    }

    @Override
    public void put(Collection<SinkRecord> records) {
      for (SinkRecord record : records) {
        URI doc = URI.create(url + "/" + record.topic() + "/_doc/"
            + URLEncoder.encode(String.valueOf(record.key()), StandardCharsets.UTF_8));
        HttpRequest.Builder request = HttpRequest.newBuilder(doc);
        try {
          if (record.value() == null) {
            request.DELETE();
          } else {
            request.header("Content-Type", "application/json")
                .PUT(HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(record.value())));
          }
          HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
          // A delete of a document that is not there leaves the index as it should be.
          if (response.statusCode() >= 300 && !(record.value() == null && response.statusCode() == 404)) {
            throw new ConnectException(doc + " answered " + response.statusCode() + ": " + response.body());
          }
        } catch (IOException e) {
          throw new RetriableException(e);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          throw new ConnectException(e);
        }
      }
    }

    @Override
    public void stop() {
    }

    @Override
    public String version() {
      return "stand-in";
    }
  }
}
