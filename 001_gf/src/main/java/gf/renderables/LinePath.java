/*
 * Draws a polyline of positions draped over the terrain as a GL line strip kept in a display list.
 * On its first call render allocates and compiles the list, recompiles it every refreshTime calls
 * to pick up new terrain elevations, and otherwise just replays it.
 */
package gf.renderables;

import com.jogamp.common.nio.Buffers;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.Renderable;

import java.awt.Color;
import java.nio.FloatBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

public class LinePath implements Renderable
{

	private Position vertices[];
	private Color color;
	
	/**
	 * -1 means no display list has been allocated yet.
	 */
	int displayList = -1;
	/**
	 * Traced from the first call: the counter reaches 120 after call 120, so calls 121, 241 and so
	 * on recompile the list, once every 120 calls.
	 */
	int refreshCounter = 0;
	int refreshTime = 120;
	int lineWidth = 1;
	
	public LinePath(Position[] vertices, Color color)
	{
		this.vertices = vertices;
		this.color = color;
	}
	public LinePath(Position[] vertices, Color color, int lineWidth)
	{
		this.vertices = vertices;
		this.color = color;
		this.lineWidth = lineWidth;
	}
	
	private double[] makeVertex(Vec4 vec, Color c)
	{
		// Packs x, y, z with the colour scaled to 0..1, so a channel of 255 becomes 1.0.
		return new double[]{vec.x, vec.y, vec.z, c.getRed() /255.0, c.getGreen() / 255.0, c.getBlue() / 255.0,  c.getAlpha()/ 255.0};
	}
	
	private void drawPrimitives(DrawContext dc)
	{
    	GL2 gl = dc.getGL().getGL2();
    	Globe myglobe = dc.getGlobe();
        // Saves the current colour and enable flags, so glPopAttrib undoes the texture, depth and
        // blend changes; line width is outside these bits and is reset by hand.
        gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_ENABLE_BIT);
        gl.glDisable(GL.GL_TEXTURE_2D);        
        // With depth testing off, the line is drawn over the terrain even where the terrain is
        // nearer the eye.
        gl.glDisable(GL.GL_DEPTH_TEST); 
        gl.glEnable(GL.GL_BLEND);
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glLineWidth(lineWidth);
        gl.glBegin(GL.GL_LINE_STRIP);
        gl.glColor4d(color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0, color.getAlpha() / 255.0);
        for(int i = 0; i < vertices.length; i++)
        {
        	double  elevation = myglobe.getElevation(vertices[i].getLatitude(), vertices[i].getLongitude());
        	// The terrain elevation is added to each vertex's own elevation, so a vertex at 10 m
        	// over terrain at 300 m is placed at 310 m.
        	Position upvec = Position.fromDegrees(0, 0, elevation);
        	Vec4 point = myglobe.computePointFromPosition(vertices[i].add(upvec)) ;
        	gl.glVertex3d(point.x, point.y, point.z);
        }
        gl.glEnd();
        gl.glLineWidth(1);
        gl.glPopAttrib();
	}
	
	private void drawPrimitivesFast(DrawContext dc)
	{
    	GL2 gl = dc.getGL().getGL2();
    	Globe myglobe = dc.getGlobe();
    	// Holds three floats per vertex.
    	FloatBuffer fb = Buffers.newDirectFloatBuffer(vertices.length * 3);
    	for(int i = 0; i < vertices.length; i++)
        {
        	// Lifts each vertex 20 m above the terrain on top of its own elevation.
        	double  elevation = 20.0 + myglobe.getElevation(vertices[i].getLatitude(), vertices[i].getLongitude());
        	Position upvec = Position.fromDegrees(0, 0, elevation);
        	Vec4 point = myglobe.computePointFromPosition(vertices[i].add(upvec)) ;
        	fb.put((float)point.x);
        	fb.put((float)point.y);
        	fb.put((float)point.z);
        }
    	// Sets the limit to the floats written and the position back to 0, so GL reads from the
    	// start.
    	fb.flip();
    	gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
    	gl.glVertexPointer(3, GL.GL_FLOAT, 0, fb);
        
        gl.glDisable(GL.GL_DEPTH_TEST);
        gl.glDrawArrays( GL.GL_LINE_STRIP, 0,  vertices.length);

    	gl.glEnable(GL.GL_DEPTH_TEST); // re-enable
    	gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
	}
	
    public void render(DrawContext dc)
    {	
		boolean regenerate = false;
    	GL2 gl = dc.getGL().getGL2();
        if(displayList == -1)
        {
        	displayList  = gl.glGenLists(1);
        	regenerate = true;
        }
        
        // Rebuild the display list periodically so it follows terrain changes
        if(refreshCounter >= refreshTime)
        {
        	regenerate = true;
        	refreshCounter = 0;
        }

    	if(regenerate)
    	{
    		// GL_COMPILE records the calls, with elevations sampled now, without drawing;
    		// glCallList below does the drawing.
    		gl.glNewList(displayList, GL2.GL_COMPILE);
    		
         	drawPrimitives(dc);
    		gl.glEndList();
    	}
    	gl.glCallList(displayList);
    	refreshCounter++;
    }
}
