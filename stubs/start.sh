#!/usr/bin/env bash
# Starts on localhost every host that the service talks to, and waits until each answers; a host that
# is already up is left alone. Real: Elasticsearch 7.17 (9200), a Kafka broker in KRaft mode (9092,
# controller 9093) and a Kafka Connect distributed worker (8083), all from Maven Central. Stand-ins:
# the Elasticsearch sink connector that the worker loads, and the sign-in service (3081).
# Data and logs go to /tmp/chain-hosts (Elasticsearch refuses root and runs as the user es).
set -euo pipefail
cd "$(dirname "$0")"
run=/tmp/chain-hosts
mkdir -p "$run"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
log4j="-Dlog4j.configuration=file:$PWD/log4j.properties"
cp="$PWD/target/*:$PWD/target/dependency/*"

http_ok() { curl -sf -o /dev/null "$1"; }
port_open() { (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null; }
wait_for() {
  local name=$1
  shift
  for _ in $(seq 180); do
    if "$@"; then echo "$name is up"; return; fi
    sleep 1
  done
  echo "$name did not answer in 180 s; see its log in $run" >&2
  exit 1
}

[ -f target/chain-hosts-1.0.jar ] && [ -d target/dependency ] || mvn -B -q package dependency:copy-dependencies

es=$run/elasticsearch-7.17.10
if ! http_ok http://localhost:9200; then
  if [ ! -d "$es" ]; then
    mvn -B -q dependency:copy -DoutputDirectory="$run" \
      -Dartifact=org.elasticsearch.distribution.integ-test-zip:elasticsearch:7.17.10:zip
    unzip -q "$run/elasticsearch-7.17.10.zip" -d "$run"
  fi
  id -u es >/dev/null 2>&1 || useradd -r es
  chown -R es "$es"
  runuser -u es -- env ES_JAVA_HOME="$java_home" ES_JAVA_OPTS="-Xms512m -Xmx512m" \
    "$es/bin/elasticsearch" -d -p "$es/pid" -E xpack.security.enabled=false -E discovery.type=single-node
fi

if ! port_open 9092; then
  cat > "$run/broker.properties" <<PROPS
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@localhost:9093
listeners=PLAINTEXT://localhost:9092,CONTROLLER://localhost:9093
advertised.listeners=PLAINTEXT://localhost:9092
controller.listener.names=CONTROLLER
listener.security.protocol.map=PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT
inter.broker.listener.name=PLAINTEXT
log.dirs=$run/kafka-data
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
group.initial.rebalance.delay.ms=0
PROPS
  if [ ! -f "$run/kafka-data/meta.properties" ]; then
    java "$log4j" -cp "$cp" kafka.tools.StorageTool format -c "$run/broker.properties" \
      -t "$(java "$log4j" -cp "$cp" kafka.tools.StorageTool random-uuid)" >/dev/null
  fi
  nohup java -Xmx512m "$log4j" -cp "$cp" kafka.Kafka "$run/broker.properties" > "$run/kafka.log" 2>&1 &
fi
wait_for "Kafka broker" port_open 9092

if ! http_ok http://localhost:8083/connectors; then
  cat > "$run/worker.properties" <<PROPS
bootstrap.servers=localhost:9092
group.id=chain-connect
listeners=http://localhost:8083
key.converter=org.apache.kafka.connect.storage.StringConverter
value.converter=org.apache.kafka.connect.json.JsonConverter
config.storage.topic=connect-configs
offset.storage.topic=connect-offsets
status.storage.topic=connect-status
config.storage.replication.factor=1
offset.storage.replication.factor=1
status.storage.replication.factor=1
offset.flush.interval.ms=5000
consumer.metadata.max.age.ms=5000
plugin.discovery=service_load
PROPS
  nohup java -Xmx512m "$log4j" -cp "$cp" org.apache.kafka.connect.cli.ConnectDistributed \
    "$run/worker.properties" > "$run/connect.log" 2>&1 &
fi

if ! port_open 3081; then
  key=$(sed -n 's/^ *token-signing-key: *//p' ../src/main/resources/application.yml)
  nohup python3 signin.py "$key" 3081 > "$run/signin.log" 2>&1 &
fi

wait_for "Kafka Connect" http_ok http://localhost:8083/connectors
wait_for "Sign-in stand-in" port_open 3081
wait_for "Elasticsearch" http_ok http://localhost:9200
