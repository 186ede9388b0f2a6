/*
 * Immutable record of an int id, a long timestamp and three strings. Equality covers all five
 * fields, and the text form lists them in declaration order.
 */
package com.moengage.campaigns.core.internal.repository.entity.ulink;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0;

public final class UniversalLinkClickMetaEntity {
  public final int id;
  public final String campaignInfo;
  public final long clickTimestamp;
  public final String debugMeta;
  public final String meta;

  /**
   * The argument order differs from the field order: the timestamp comes second, before the three
   * strings, so callers must not pass the strings first.
   */
  public UniversalLinkClickMetaEntity(
      int id,
      long clickTimestamp,
      String campaignInfo,
      String debugMeta,
      String meta) {
    this.id = id;
    this.campaignInfo = campaignInfo;
    this.clickTimestamp = clickTimestamp;
    this.debugMeta = debugMeta;
    this.meta = meta;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof UniversalLinkClickMetaEntity)) {
      return false;
    }
    UniversalLinkClickMetaEntity o = (UniversalLinkClickMetaEntity) other;
    // This object's three strings are dereferenced, so campaignInfo, debugMeta and meta must be
    // non-null here; a null on the other side simply compares unequal.
    return id == o.id && campaignInfo.equals(o.campaignInfo) && clickTimestamp == o.clickTimestamp && debugMeta.equals(o.debugMeta) && meta.equals(o.meta);
  }

  @Override
  public final int hashCode() {
    // The hash starts from id's hash times 31, so id 2 gives 62. meta's hash is added last, so
    // meta must also be non-null for hashing.
    int idHash = Integer.hashCode(id) * 31;
    return meta.hashCode() + Key$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(idHash, 31, campaignInfo), 31, clickTimestamp), 31, debugMeta);
  }

  @Override
  public final String toString() {
    // Builds the text in field order, starting from the class name and id.
    StringBuilder sb = new StringBuilder("UniversalLinkClickMetaEntity(id=");
    sb.append(id);
    sb.append(", campaignInfo=");
    sb.append(campaignInfo);
    sb.append(", clickTimestamp=");
    sb.append(clickTimestamp);
    sb.append(", debugMeta=");
    sb.append(debugMeta);
    sb.append(", meta=");
    return Key$$ExternalSyntheticOutline0.m(sb, meta, ')');
  }
}
