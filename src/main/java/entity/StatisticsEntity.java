package entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One usage or error event, kept on the device until it is uploaded. type names the event; data is
 * a JSON object of its details (action, obj and extra for events that the app records by name).
 */
@Entity(tableName = "tb_statistics")
public class StatisticsEntity {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String type;
    private String data;
    private String appId;
    private long time;
    private int version;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }

    @Ignore
    public void setName(String name) { this.type = name; }

    @Ignore
    public void setAction(String action) { putData("action", action); }

    @Ignore
    public void setObj(String obj) { putData("obj", obj); }

    @Ignore
    public void setExtra(String extra) { putData("extra", extra); }

    private void putData(String key, String value) {
        try {
            JSONObject json = data == null ? new JSONObject() : new JSONObject(data);
            json.put(key, value);
            data = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
