/*
 * Stand-in for the platform message bus SDK: the callback of one sent record. The bus completes
 * it with the record's metadata, or with the exception that stopped the delivery, and the record
 * it was built with.
 */
package com.huawei.cloudsop.mq.api.producer;

import com.huawei.cloudsop.mq.api.common.IRecordMetadata;

public abstract class IProducerCallback<K, V> {
    private final IProducerRecord<K, V> record;

    protected IProducerCallback(IProducerRecord<K, V> record) {
        this.record = record;
    }

    public final void onCompletion(IRecordMetadata metadata, Exception exception) {
        onCompletion(metadata, exception, record);
    }

    public abstract void onCompletion(IRecordMetadata metadata, Exception exception, IProducerRecord<K, V> record);
}
