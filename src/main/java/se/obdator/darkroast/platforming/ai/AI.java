/*
 * Drives one computer-controlled character by setting flags on its input each update. In the
 * Patroling state it periodically plans a path across the first collision layer toward a powerup
 * or a random tile, then steers along it. In every state it aims along its velocity, swaps weapons
 * on a random timer, and aims at, and sometimes fires at, the character from findNearestCharacter
 * when a ray shows clear sight. The platforming service's map must be loaded before construction.
 */
package se.obdator.darkroast.platforming.ai;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.collision.Ray;
import se.obdator.darkroast.pathfinding.AStarPathFinder;
import se.obdator.darkroast.pathfinding.NullMover;
import se.obdator.darkroast.pathfinding.Path;
import se.obdator.darkroast.pathfinding.PathFindingTmxMapAdapter;
import se.obdator.darkroast.platforming.characters.powerups.SpawnablePowerup;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.utilities.Rand;

public class AI {
	
	//FIXME: Move pathfinding, decision making etc to AI service
	
	private GameContext context;
	public Path path;
	private AStarPathFinder pathFinder;
	private se.obdator.darkroast.platforming.characters.Character targetCharacter;
	
	TimerTrig findPathTrig = new TimerTrig(2000);
	TimerTrig switchWeaponTrig = new TimerTrig(0);
	
	int targetCol = 0;
	int targetRow = 0;
	
	float total = 0f;
	
	float aimMissTarget = 0f;
	float aimMissDiff = 0f;
	
	private AiState state;
	
	public AI(GameContext context) {
		this.context = context;
		pathFinder = new AStarPathFinder(new PathFindingTmxMapAdapter(context.getPlatformingService().getMap()), 50, false);
		
		//enter, exit etc
		state = AiState.Idle;
		// state is set to Idle first because changeState calls exit(), and a switch on a null enum
		// throws NullPointerException.
		changeState(AiState.Patroling);
		
		// switch weapon
		switchWeaponTrig.set(Rand.rand() * 10000f + 2000);
	}
	
	public void changeState(AiState state) {
		exit();
		this.state = state;
		enter();
	}
	
	private void enter() {
		switch(state)
		{
			case Chasing:
				break;
			case Fleeing:
				break;
			case Idle:
				break;
			case Patroling:
				break;
		}
	}
	
	private void exit() {
		switch(state) {
			case Chasing:
				break;
			case Fleeing:
				break;
			case Idle:
				break;
			case Patroling:
				break;
		}
	}
	
	public void update(se.obdator.darkroast.platforming.characters.Character character, float dt) {
		if(!GameConfig.I().ignoreAI) {
			total += dt;
			
			MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
			int tileWidth = collisionLayer.map.tilewidth;
			int tileHeight = collisionLayer.map.tileheight;
			
			int col = collisionLayer.getCol(character.position.x);
			int row = collisionLayer.getRow(character.position.y);
			
			//FIXME: Remove this somwhere else
			if(character.velocity.x < 0) {
				// The default aim follows horizontal velocity, pi radians when moving left and 0
				// otherwise. It is overwritten below while a visible target exists.
				character.getInput().aim = (float) Math.toRadians(180);
			}
			else {
				character.getInput().aim = 0;
			}
			
			// After each swap the delay is re-randomised, so swaps recur at irregular intervals.
			if(switchWeaponTrig.isTrigged(dt)) {
				character.getInput().swapWeaponDown = true;
				switchWeaponTrig.set(2000 + Rand.rand() * 10000f);
			}
			
			switch(state) {
				case Patroling:
					if(findPathTrig.isTrigged(dt)) {
						// Planning happens only when findPathTrig fires, so a target chosen below
						// waits for the next trigger, and path stays null until then.
						path = pathFinder.findPath(new NullMover(), col, row, targetCol, targetRow);
					}
					
					if(path == null) {
						// With no path, the next target is the first powerup's tile, or a random
						// tile inside the map if there are no powerups.
						if(context.getPowerupService().powerups.count() > 0) {
							SpawnablePowerup powerup = context.getPowerupService().powerups.get(0);
							Vector2 position = powerup.position;
							targetCol = collisionLayer.getCol(position.x);
							targetRow = collisionLayer.getRow(position.y);
						}
						else {
							// choose new tile to move to
							targetCol = (int)(Rand.rand() * collisionLayer.map.width);
							targetRow = (int)(Rand.rand() * collisionLayer.map.height);
							
						}
					}
					else {
						//Just walk along the path			
						moveAlongPath(character, dt);
						
						//close to last step?
						if(path != null) {
							// moveAlongPath may have cleared path, hence the null check. With
							// 32-pixel tiles, a last step at (3, 5) has its centre at (112, 176),
							// and within 32 units of it the path is dropped so that a new target
							// gets picked.
							Path.Step lastStep = path.getStep(path.getLength() - 1);
							if(Vector2.dst(lastStep.getX() * tileWidth + tileWidth / 2f, lastStep.getY() * tileHeight + tileHeight / 2f, character.position.x, character.position.y) < 32) {
								// new position
								path = null;
							}
						}
					}
					break;
				case Idle:
					break;
				case Chasing:
					break;
				case Fleeing:
					break;
			}
			
			// The aim error closes 10% of its gap each update, e.g. 0.2 toward 0 becomes 0.18.
			// Within 0.001 it gets a new random offset.
			aimMissDiff = Interpolation.linear.apply(aimMissDiff, aimMissTarget, 0.1f);
			
			if(Math.abs(aimMissDiff - aimMissTarget) < 0.001f) {
				aimMissDiff = (-0.5f +Rand.rand()) * 0.5f;
			}
			
			findTarget(character);
			
			// The target keeps its last value when findTarget finds nobody, and it is cleared only
			// once it is dead.
			if(targetCharacter != null) {
				if(targetCharacter.isAlive()) {
					if(lineOfSightToCharacterIsClear(character, targetCharacter)) {
						float angleToTarget = (float)Math.atan2(targetCharacter.position.y - character.position.y, targetCharacter.position.x - character.position.x);
						character.getInput().aim = aimMissDiff + angleToTarget;
						
						// TODO: Make dependent of skill
						if(Rand.rand() > 0.9f && GameConfig.I().allowAIToFire) {
							character.getInput().fire = true;
						}
					}
				}
				else {
					targetCharacter = null;
				}
				
			}
		}
	}

	private void findTarget(se.obdator.darkroast.platforming.characters.Character character) {
		se.obdator.darkroast.platforming.characters.Character target = context.getCharacterService().findNearestCharacter(character.getGroupId(), character.position);
		
		if(target != null) {
			targetCharacter = target;
		}
		
	}

	/**
	 * Does the character see the other character
	 * @param character
	 * @param targetCharacter 
	 */
	private boolean lineOfSightToCharacterIsClear(se.obdator.darkroast.platforming.characters.Character character, se.obdator.darkroast.platforming.characters.Character targetCharacter) {
		MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
		
		float angleToTarget = (float)Math.atan2(targetCharacter.position.y - character.position.y, targetCharacter.position.x - character.position.x);
		// Sight is clear when the target is nearer than the point where the ray toward it hits the
		// collision layer.
		Vector2 rayCollision = collisionLayer.getPositionFromRayCollision(new Ray(character.position.x, character.position.y, angleToTarget));
		
		float distanceToTarget = character.position.dst(targetCharacter.position);
		float distanceToRayCollision = character.position.dst(rayCollision);
		
		return distanceToTarget < distanceToRayCollision;
	}

	private void moveAlongPath(se.obdator.darkroast.platforming.characters.Character character, float dt) {
		MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
		
		//Where on the path is the closest point to us
		int closestStep = path.getClosestStep(collisionLayer.getCol(character.position.x), collisionLayer.getRow(character.position.y));
		
		//Make sure we're not that close to the end
		if(closestStep > path.getLength() - 2) {
			// Only the last step satisfies this, e.g. length 5 and closest step 4. Any earlier
			// step makes the following one the waypoint.
			path = null;
		}
		else {
			//Let's try and get the next one
			Path.Step step = path.getStep(closestStep + 1);
			float x = step.getX() * collisionLayer.map.tilewidth + collisionLayer.map.tilewidth / 2f;
			float y = step.getY() * collisionLayer.map.tileheight + collisionLayer.map.tileheight / 2f;
			
			// Within 8 units of the waypoint centre, neither left nor right is pressed.
			float marginToMoveWithin = 8;
			
			if(x + marginToMoveWithin < character.position.x) {
				character.getInput().left = true;
			}
			else if(x - marginToMoveWithin > character.position.x) {
				character.getInput().right = true;
			}

			// Jump is pressed whenever the waypoint centre's y is smaller.
			if(y < character.position.y) {
				character.getInput().jump = true;
			}					
		}
	}
	

}
