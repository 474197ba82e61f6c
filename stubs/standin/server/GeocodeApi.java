package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the geocoding API's reverse lookup (GET /maps/api/geocode/json?latlng=LAT,LNG&key=...): it answers the
 * address of the place in its table nearest to the coordinates, in the API's JSON form (results[].formatted_address,
 * address_components from the road to the postal code, geometry).
 */
final class GeocodeApi implements HttpHandler {

    /** road, area, city, state, state code, postal code, latitude, longitude */
    private static final String[][] PLACES = {
            {"Park Street", "Mullick Bazar", "Kolkata", "West Bengal", "WB", "700016", "22.5530", "88.3520"},
            {"Linking Road", "Bandra West", "Mumbai", "Maharashtra", "MH", "400050", "19.0645", "72.8340"},
            {"100 Feet Road", "Indiranagar", "Bengaluru", "Karnataka", "KA", "560038", "12.9719", "77.6412"},
            {"Inner Circle", "Connaught Place", "New Delhi", "Delhi", "DL", "110001", "28.6315", "77.2167"},
            {"Road Number 12", "Banjara Hills", "Hyderabad", "Telangana", "TG", "500034", "17.4126", "78.4392"},
            {"Usman Road", "T. Nagar", "Chennai", "Tamil Nadu", "TN", "600017", "13.0418", "80.2341"},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        double lat, lng;
        try {
            String[] latlng = Servers.form(exchange.getRequestURI().getRawQuery()).get("latlng").split(",");
            lat = Double.parseDouble(latlng[0]);
            lng = Double.parseDouble(latlng[1]);
        } catch (RuntimeException e) {
            Servers.reply(exchange, 400, Map.of("results", List.of(), "status", "INVALID_REQUEST"));
            return;
        }
        String[] place = PLACES[0];
        for (String[] p : PLACES)
            if (distance(p, lat, lng) < distance(place, lat, lng))
                place = p;
        List<Object> components = new ArrayList<>();
        components.add(component(place[0], place[0], "route"));
        components.add(component(place[1], place[1], "sublocality"));
        components.add(component(place[2], place[2], "locality"));
        components.add(component(place[3], place[4], "administrative_area_level_1"));
        components.add(component("India", "IN", "country"));
        components.add(component(place[5], place[5], "postal_code"));
        Map<String, Object> result = Map.of(
                "formatted_address", place[0] + ", " + place[1] + ", " + place[2] + ", " + place[3] + " " + place[5] + ", India",
                "address_components", components,
                "geometry", Map.of("location", Map.of("lat", Double.parseDouble(place[6]), "lng", Double.parseDouble(place[7]))));
        Servers.reply(exchange, 200, Map.of("results", List.of(result), "status", "OK"));
    }

    private static Map<String, Object> component(String longName, String shortName, String type) {
        return Map.of("long_name", longName, "short_name", shortName, "types", List.of(type));
    }

    /** Squared distance in degrees, longitude scaled to the latitude. */
    private static double distance(String[] place, double lat, double lng) {
        double dLat = Double.parseDouble(place[6]) - lat;
        double dLng = (Double.parseDouble(place[7]) - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }
}
