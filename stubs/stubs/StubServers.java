/*
 * Starts the stand-ins for the servers that can't be had here: the SDK's API server (port 8080)
 * and Ably's realtime service (8081) with its REST publish route (8082). Ports may be given as
 * arguments in that order.
 */
package stubs;

public class StubServers {

    public static void main(String[] args) throws Exception {
        int api = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int realtime = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        int publish = args.length > 2 ? Integer.parseInt(args[2]) : 8082;
        new ApiServerStub(api).start();
        new AblyServerStub(realtime, publish).startAndWait();
        System.out.println("API stand-in on " + api + ", realtime on " + realtime + ", publish on " + publish);
    }
}
