/*
 * Reads at most one HeadTemplateEntity from a connection. It binds the id into a single-parameter
 * select on head_templates, steps once, and turns the columns back into the entity's Java types:
 * enum names become enum constants, 0/1 integers become booleans, and epoch milliseconds become a
 * Date. HeadTemplateDao_Impl passes instances both to Room's blocking runner for one-shot reads
 * and to the invalidation tracker for LiveData, so both paths share this mapping. The statement is
 * closed before invoke returns or throws.
 */
package com.jalsanor.android.messages.data.db.daos;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;

import java.util.Date;

import kotlin.jvm.functions.Function1;
import com.jalsanor.android.messages.data.db.JalsaNorConverters;

/**
 * Loads a single head template row by its id, or null when there is none.
 * Every kind runs the same query.
 */
public final class HeadTemplateDao_Impl$FindByIdFunction implements Function1<SQLiteConnection, HeadTemplateEntity> {
    public final int kind;
    public final HeadTemplateDao_Impl dao;
    /**
     * Row id bound as the only query parameter.
     */
    public final long id;

    public HeadTemplateDao_Impl$FindByIdFunction(HeadTemplateDao_Impl dao, long id, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final HeadTemplateEntity invoke(SQLiteConnection __connection) {
        // A fresh statement is prepared on each call, so an instance can run again, for example
        // each time the LiveData path reloads.
        final SQLiteStatement _stmt = __connection.prepare("SELECT * FROM head_templates WHERE Id = ?");
        try {
            // SQLite parameter positions start at 1, not 0.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // Columns are found by name rather than position, so the order of SELECT * does not
            // matter; a missing column throws here before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
            final int _columnIndexOfSourceImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_image_url");
            final int _columnIndexOfHeadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "head_url");
            final int _columnIndexOfPhotoSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_source");
            final int _columnIndexOfFlow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flow");
            final int _columnIndexOfIsFrontCamera = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_front_camera");
            final int _columnIndexOfAdjustmentScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "adjustment_scale");
            final int _columnIndexOfCurrentMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_mask");
            final int _columnIndexOfCustomPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom_position");
            final int _columnIndexOfDetectedFaces = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detected_faces");
            final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final HeadTemplateEntity _result;
            // step() returns true when a row exists; only that first row is mapped and any further
            // rows are never stepped to.
            if (_stmt.step()) {
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOfId);
                final String _tmpSource_image_url;
                // A SQL NULL is checked first and kept as a Java null, instead of reading text
                // from an empty cell.
                if (_stmt.isNull(_columnIndexOfSourceImageUrl)) {
                    _tmpSource_image_url = null;
                } else {
                    _tmpSource_image_url = _stmt.getText(_columnIndexOfSourceImageUrl);
                }
                final String _tmpHead_url;
                if (_stmt.isNull(_columnIndexOfHeadUrl)) {
                    _tmpHead_url = null;
                } else {
                    _tmpHead_url = _stmt.getText(_columnIndexOfHeadUrl);
                }
                final HeadTemplateEntity.ImageSource _tmpPhoto_source;
                final String _tmp;
                if (_stmt.isNull(_columnIndexOfPhotoSource)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getText(_columnIndexOfPhotoSource);
                }
                // The inserting adapter writes name() into this column, so valueOf maps the exact
                // constant name back, for example the stored text of constant X gives
                // ImageSource.X.
                _tmpPhoto_source = HeadTemplateEntity.ImageSource.valueOf(_tmp);
                final HeadTemplateEntity.HeadFlow _tmpFlow;
                final String _tmp_1;
                if (_stmt.isNull(_columnIndexOfFlow)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfFlow);
                }
                // Flow is decoded by the same converter class whose headFlowToString the adapters
                // use to write it.
                _tmpFlow = JalsaNorConverters.stringToHeadFlow(_tmp_1);
                final boolean _tmpIs_front_camera;
                final int _tmp_2;
                // Booleans are stored as 1 or 0; any non-zero value reads as true.
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsFrontCamera));
                _tmpIs_front_camera = _tmp_2 != 0;
                final float _tmpAdjustment_scale;
                // The float was written with bindDouble, so it is read as a double and narrowed
                // back to float.
                _tmpAdjustment_scale = (float) (_stmt.getDouble(_columnIndexOfAdjustmentScale));
                final Mask _tmpCurrent_mask;
                final String _tmp_3;
                if (_stmt.isNull(_columnIndexOfCurrentMask)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getText(_columnIndexOfCurrentMask);
                }
                // Like photo_source, the mask column holds an enum constant name written with
                // name().
                _tmpCurrent_mask = Mask.valueOf(_tmp_3);
                final boolean _tmpCustom_position;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfCustomPosition));
                _tmpCustom_position = _tmp_4 != 0;
                // Detected faces stay as raw text; nothing here parses them.
                final String _tmpDetected_faces;
                if (_stmt.isNull(_columnIndexOfDetectedFaces)) {
                    _tmpDetected_faces = null;
                } else {
                    _tmpDetected_faces = _stmt.getText(_columnIndexOfDetectedFaces);
                }
                final Date _tmpCreated_at;
                final long _tmp_5;
                // created_at holds epoch milliseconds written from Date.getTime(), for example
                // 1000 becomes a Date one second after the epoch.
                _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt);
                _tmpCreated_at = new Date(_tmp_5);
                // The argument order must match the HeadTemplateEntity constructor exactly,
                // because several arguments share a type, such as the two booleans and the two URL
                // strings.
                _result = new HeadTemplateEntity(_tmpId,_tmpSource_image_url,_tmpHead_url,_tmpPhoto_source,_tmpFlow,_tmpIs_front_camera,_tmpAdjustment_scale,_tmpCurrent_mask,_tmpCustom_position,_tmpDetected_faces,_tmpCreated_at);
            } else {
                // A missing id is not an error; the caller receives null.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
