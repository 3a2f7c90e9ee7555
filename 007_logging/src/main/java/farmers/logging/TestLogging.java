/*
 * Runs logDetails once with placeholder values, writing a single test row.
 */
package farmers.logging;

public class TestLogging {
  public static void main(String[] args) {
    String server = "TEST";
    String source = "TEST";
    String destination = "TEST";
    String entityName = "TEST";
    String entityId = "TEST";
    String requestXML = "TEST";
    String responseXML = "TEST";
    String status = "TEST";
    String createdBy = "SAMPLE_USER";
        Logging.logDetails(server, source, destination, entityName,entityId, 
                                                         requestXML,responseXML, status, createdBy,
                          System.getProperty("db.url", "jdbc:db2://db2host.example:60008/ALSBDEV"), "<db-user>", "<db-password>");
  }
}
