/*
 * Plain tree of public fields that mirrors a bid request: request id, impressions, app, device and
 * buyer ext. The nested static classes give the nesting of the JSON, so renaming or moving a field
 * changes a key or the body's shape. By default fastjson leaves out null fields, so unset strings
 * vanish from the body while unset ints are written as 0.
 */
package unnamed;

import java.util.List;

/**
 * 广点通竞价请求: the JSON body of a GDT server-to-server bid request (BidNetController), written by fastjson from
 * these public fields.
 */
public class BidRequest {
    public String id;
    /**
     * A list, so one request can carry several impressions, each with its own id and tagid.
     */
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String tagid;
        public String bidfloorcur;
        public Video video;

        public static class Video {
            public int w;
            public int h;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int w;
        public int h;
        public int connectionType;
        public String imei;
        public String ifa;
        public String ip;
        public String make;
        public String model;
        public String devicetype;
        public String os;
        public String osv;
        public String language;
        public Geo geo;
        /**
         * Device extras sit in their own nested object rather than on Device itself.
         */
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
    }
}
