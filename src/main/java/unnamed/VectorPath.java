/*
 * Holds a named vector path as an array of PathNode objects plus a fill type. The copy constructor
 * and setPathData each build their own nodes from the source, while setPathData reuses the
 * existing node objects when the new data has the same shape. getPathData returns the internal
 * array itself.
 */
package unnamed;

public abstract class VectorPath extends BasePath {
    public PathNode[] pathData = null;
    public int fillType = 0;
    public String pathName;

    public VectorPath() {
    }

    /**
     * Each node is rebuilt with new PathNode(node), so this path and the source hold separate node
     * objects.
     */
    public VectorPath(VectorPath vectorPath) {
        pathName = vectorPath.pathName;

        PathNode[] nodeArray = vectorPath.pathData;
        PathNode[] newNodeArray = new PathNode[nodeArray.length];

        for (int i = 0; i < nodeArray.length; i++) {
            newNodeArray[i] = new PathNode(nodeArray[i]);
        }

        pathData = newNodeArray;
    }

    public PathNode[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }

    /**
     * Same shape means equal length and, at each index, the same node type and parameter count. A
     * null on either side counts as a different shape.
     */
    public void setPathData(PathNode[] pathData) {
        PathNode[] current = this.pathData;
        boolean sameShape = current != null && pathData != null && current.length == pathData.length;
        if (sameShape) {
            for (int i = 0; i < current.length; i++) {
                if (current[i].type != pathData[i].type || current[i].params.length != pathData[i].params.length) {
                    sameShape = false;
                    break;
                }
            }
        }
        // Updating in place keeps the existing node objects, so anything holding this array or its
        // nodes sees the new values without any reallocation.
        if (sameShape) {
            // same node layout: update the existing nodes in place
            for (int i = 0; i < pathData.length; i++) {
                current[i].type = pathData[i].type;
                for (int j = 0; j < pathData[i].params.length; j++) {
                    current[i].params[j] = pathData[i].params[j];
                }
            }
            return;
        }
        // For a different shape, the stored array is replaced with a new one of newly built nodes,
        // so the caller's array is not stored.
        PathNode[] newNodeArray = new PathNode[pathData.length];
        for (int i = 0; i < pathData.length; i++) {
            newNodeArray[i] = new PathNode(pathData[i]);
        }
        this.pathData = newNodeArray;
    }
}
