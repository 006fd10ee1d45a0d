/*
 * Stand-in for the platform message bus SDK: no message bus can be had here, so the factory's
 * producers send to an in-process bus. The bus appends each record's value to its topic and
 * completes the record's callback on its own thread with the topic and the record's offset.
 */
package com.huawei.cloudsop.mq.api.factory;

import com.huawei.cloudsop.mq.api.common.IRecordMetadata;
import com.huawei.cloudsop.mq.api.producer.IProducer;
import com.huawei.cloudsop.mq.api.producer.IProducerCallback;
import com.huawei.cloudsop.mq.api.producer.IProducerRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ProducerFactory {
    private static final ProducerFactory INSTANCE = new ProducerFactory();

    // Only the bus thread touches the topics, one record after another.
    private final Map<String, List<Object>> topics = new HashMap<>();

    private final ExecutorService bus = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "mq-bus");
        thread.setDaemon(true);
        return thread;
    });

    private ProducerFactory() {
    }

    public static ProducerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The configs name the serializers of a real bus; the in-process bus keeps values as they are.
     */
    public <K, V> IProducer<K, V> getProducer(Map<String, Object> configs) {
        return (record, callback) -> bus.execute(() -> deliver(record, callback));
    }

    public <K, V> IProducerRecord<K, V> createProducerRecord(String topic, V value) {
        return new Record<>(topic, value);
    }

    private <K, V> void deliver(IProducerRecord<K, V> record, IProducerCallback<K, V> callback) {
        IRecordMetadata metadata = null;
        Exception exception = null;
        try {
            List<Object> log = topics.computeIfAbsent(record.topic(), topic -> new ArrayList<>());
            log.add(record.value());
            metadata = new Metadata(record.topic(), log.size() - 1L);
        } catch (RuntimeException e) {
            exception = e;
        }
        callback.onCompletion(metadata, exception);
    }

    private record Record<K, V>(String topic, V value) implements IProducerRecord<K, V> {
    }

    private record Metadata(String topic, long offset) implements IRecordMetadata {
    }
}
