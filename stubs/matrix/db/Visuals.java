// Stand-in for the host PLM server API: display settings of a creation or clone (not used by the in-memory server).
package matrix.db;

public class Visuals {
}
